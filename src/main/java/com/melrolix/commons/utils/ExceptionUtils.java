/*
 * Writes exception stack traces out as text. The static stackTraceToString returns a trace as a
 * String. An instance's saveErrorLog appends a dated trace to a log file on external storage. The
 * file's folder and name come from getLogPath and getLogName, which fill in defaults the first
 * time they find their field empty. The setters change those values for later saves.
 */
package com.melrolix.commons.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

public class ExceptionUtils {
    /**
     * Both fields start unset and are filled in lazily by their getters.
     */
    private String logName; // 日志名称
    private String logPath; // 日志存储路径

    /**
     * 获取到异常堆栈信息
     *
     * @param exception
     * @return String 返回异常堆栈信息
     */
    public static final String stackTraceToString(

            Throwable exception) {

        // The writers are declared outside the try block so the finally block can close them.
        StringWriter stringWriter = null;

        PrintWriter printWriter = null;

        String retValue;

        try {

            stringWriter = new StringWriter();

            printWriter = new PrintWriter(stringWriter);

            // The trace is printed into a StringWriter, so it stays in memory and no file or
            // console is used.
            exception.printStackTrace(printWriter);

            // The text is read before the writers are closed in finally.
            retValue = stringWriter.toString();

        } finally {

            try {

                if (printWriter != null) {

                    printWriter.close();

                }

                if (stringWriter != null) {

                    stringWriter.close();

                }

            } catch (IOException e) {

            }

        }

        return retValue;

    }

    /**
     * 保存异常日志
     * @param context 上下文
     * @param excp 捕获的异常
     * @return void
     */
    @SuppressWarnings("resource")
    public void saveErrorLog(Context context, Exception excp) {
        // This stays null when no external storage is mounted, and the save then stops at the
        // empty check below.
        String logFilePath = null;
        FileWriter fw = null;
        PrintWriter pw = null;

        try {
            // 判断是否存在sd卡，有就将日志存在该卡上
            boolean isSdCardExist = Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED);

            if (isSdCardExist) {
                // 获得存储该日志的文件夹名
                String savePath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + getLogPath(context);
                // 判断文件夹是否存在，如果不存在，则创建
                File dir = new File(savePath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // 最终得到日志存放的路径
                logFilePath = savePath + getLogName();
            }

            if (logFilePath == null || logFilePath.isEmpty()) {
                return;
            }

            File logFile = new File(logFilePath);
            if (!logFile.exists()) {
                logFile.createNewFile();
            }

            // Opening with append true adds each saved trace to the end of any earlier log
            // content.
            fw = new FileWriter(logFile, true);
            pw = new PrintWriter(fw);

            // Each entry starts with a dashed line holding the current time in the device's locale
            // format.
            pw.println("--------------------"
                    + (new Date()).toLocaleString()
                    + "---------------------");
            excp.printStackTrace(pw);
            // The writers are closed here on success. The finally block closes them again on the
            // failure path.
            pw.close();
            fw.close();
        } catch (Exception e) {
            // Any failure is printed and not rethrown, so a failed save never reaches the caller.
            e.printStackTrace();
        } finally {
            if (pw != null) {
                pw.close();
            }
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {

                }
            }
        }
    }

    /**
     * 获取系统给定的log名，没有则用默认的
     * @return
     */
    public String getLogName() {
        if (StringUtils.isEmpty(logName)) {
            // The default is stored in the field, so later calls return it without checking again.
            logName = "errorlog.txt";
        }
        return logName;
    }

    public void setLogName(String logName) {
        this.logName = logName;
    }

    public String getLogPath(Context context) {
        if (StringUtils.isEmpty(logPath)) {
            // The default folder is computed once from the context and then cached in logPath.
            logPath = FileUtils.buildFilePath(context, "errorLog");
        }
        return logPath;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }
}
