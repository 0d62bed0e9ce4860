/*
 * Sends Runnable and Callable work to a caller-supplied ExecutorService, or to the shared
 * AsyncTask thread pool when none is given. Exceptions from execute are saved to an error log and
 * logged instead of thrown. Both submit overloads let such exceptions reach the caller and return
 * the task's Future.
 */
package com.melrolix.classroom.std.listener;

import android.os.AsyncTask;
import android.util.Log;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.commons.utils.ExceptionUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

public class ExecutorProxy {

    private final ThreadPoolExecutor exec;
    private ExecutorService executor;

    public ExecutorProxy(ExecutorService executor)
    {
        // The AsyncTask pool is captured in every instance as the fallback used whenever executor
        // stays null.
        exec = (ThreadPoolExecutor)AsyncTask.THREAD_POOL_EXECUTOR;
        if (executor != null) {
            this.executor = executor;
        }
    }

    public ExecutorProxy()
    {
        this(null);
    }

    public void execute(Runnable command)
    {
        try {
            if (executor != null) {
                executor.execute(command);
            }
            else {
                exec.execute(command);
            }
        }
        catch(Exception e) {
            // A rejected or failing execute ends here, so callers of execute never see the
            // exception.
            new ExceptionUtils().saveErrorLog(AppContext.getInstance(), e);
            Log.e("oed.std", "Failed to execute command. " + ExceptionUtils.stackTraceToString(e));
        }
    }

    public Future<?> submit(Runnable command)
    {
        Future<?> future;
        if (executor != null) {
            future = executor.submit(command);
        }
        else {
            future = exec.submit(command);
        }
        return future;
    }

    public Future<?> submit(Callable<?> command)
    {
        Future<?> future;
        if (executor != null) {
            future = executor.submit(command);
        }
        else {
            future = exec.submit(command);
        }
        return future;
    }

    /**
     * Returns null when the proxy was built without an executor, even though the fallback pool is
     * then doing the work.
     */
    public ExecutorService getExecutor() {
        return executor;
    }
}
