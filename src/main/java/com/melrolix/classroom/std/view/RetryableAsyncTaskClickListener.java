/*
 * Adapts a retryable task into a click listener. create pairs the task with a view group, and each
 * click calls the task's onRetryClick with that group and the clicked view; the private
 * constructor makes create the only way to build one.
 */
package com.melrolix.classroom.std.view;

import android.view.View;
import android.view.ViewGroup;

final class RetryableAsyncTaskClickListener implements View.OnClickListener {

    private final OEdPostLoginActivity.RetryableAsyncTask task;

    private final ViewGroup group;

    private RetryableAsyncTaskClickListener(OEdPostLoginActivity.RetryableAsyncTask task, ViewGroup group) {
        this.task = task;
        this.group = group;
    }

    public static View.OnClickListener create(OEdPostLoginActivity.RetryableAsyncTask task, ViewGroup group) {
        return new RetryableAsyncTaskClickListener(task, group);
    }

    @Override
    public void onClick(View view) {
        task.onRetryClick(group, view);
    }
}
