/*
 * A singleton default uncaught-exception handler. init must be called to remember the current
 * default handler and install this one. On a crash it builds a text report with time, app version,
 * device, thread name and stack trace, and overwrites Log/log.txt under Common.getAppDir. It then
 * passes the exception to the remembered handler or, if there was none, kills the process.
 */
package com.eldedex.androidcomm.handlecrash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.eldedex.androidcomm.Common;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 捕获未处理的异常，写入 APP 目录 Log/log.txt（关于画面连点图片可查看），再交给系统默认处理。
 * 只保留最近一次的错误。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        // Captured before being replaced, so the earlier handler's processing still runs after the
        // report is written.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any failure while saving is swallowed so the exception still reaches the default handler
        // or the process kill.
        try {
            saveCrashInfo(thread, ex);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    private void saveCrashInfo(Thread thread, Throwable ex) throws Exception {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.println("Time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            pw.println("Version: " + pi.versionName + " (" + pi.versionCode + ")");
        } catch (Exception e) {
            pw.println("Version: unknown");
        }
        pw.println("Device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + ")");
        pw.println("Thread: " + thread.getName());
        // printStackTrace also writes the chain of causes.
        ex.printStackTrace(pw);
        pw.flush();

        // Same folder that About reads: <app dir>/Log/log.txt
        File dir = new File(Common.getAppDir(mContext) + "/Log/");
        // If the folder cannot be created, the report is dropped silently.
        if (!dir.exists() && !dir.mkdirs())
            return;
        // append=false truncates the file, which is why only the latest crash is kept.
        FileWriter writer = new FileWriter(new File(dir, "log.txt"), false);
        try {
            writer.write(sw.toString());
        } finally {
            writer.close();
        }
    }
}
