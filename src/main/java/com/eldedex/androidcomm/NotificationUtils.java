/*
 * Static helpers that post status-bar notifications, run a short vibration, clear the app's
 * notifications and check whether the process is in the foreground. notifyNotification and
 * vibratorNow both read the sound and vibrate settings through SharedPreferenceUtils, so the
 * user's message settings decide what they do. vibratorNow keeps the Vibrator it started in a
 * static field so that cancleVibrator can stop it later. The notification id counter is also
 * static and shared by all callers.
 */
package com.eldedex.androidcomm;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.eldedex.R;
import com.eldedex.app.Main;

import java.util.List;

/**
 * 系统通知栏消息与震动。
 */
public class NotificationUtils {
    private static final String CHANNEL_ID = "eldedex_message";
    /**
     * Vibrate pattern in milliseconds: wait 0, buzz 200, pause 100, buzz 200.
     */
    private static final long[] VIBRATE_PATTERN = {0, 200, 100, 200};

    /**
     * Incremented before each notify, so ids start at 1. Each notification gets its own id and
     * does not replace an earlier one.
     */
    private static int sNotifyId = 0;
    private static Vibrator sVibrator = null;

    private NotificationUtils() {
    }

    /**
     * 发出系统通知，点击后回到主画面并刷新消息列表。声音/震动按消息设置。
     */
    public static void notifyNotification(Context context, String title, String content) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null)
            return;
        // Channels exist only from API 26. The creation is skipped when the channel already
        // exists, so later changes to its name or importance here are not applied on devices that
        // already have it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }

        // Main reads PUSH_CALL to refresh its message tab.
        Intent intent = new Intent(context, Main.class);
        intent.putExtra("PUSH_CALL", "PUSH_CALL_VALUE");
        // NEW_TASK lets the intent start from a context that is not an Activity. CLEAR_TOP brings
        // an existing Main to the top instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
        // whose extras are replaced by the latest. FLAG_IMMUTABLE is added from API 23, where it
        // first exists.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            flags |= PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, flags);

        // Lights are always requested, while sound and vibration are added only when the message
        // settings allow them. On API 26 and later these defaults are governed by the channel
        // instead.
        int defaults = Notification.DEFAULT_LIGHTS;
        if (SharedPreferenceUtils.getSoundSetting(context))
            defaults |= Notification.DEFAULT_SOUND;
        if (SharedPreferenceUtils.getVibrateSetting(context))
            defaults |= Notification.DEFAULT_VIBRATE;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.user_head)
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setDefaults(defaults)
                .setWhen(System.currentTimeMillis());
        // Locking on the class keeps two concurrent callers from posting with the same counter
        // value.
        synchronized (NotificationUtils.class) {
            manager.notify(++sNotifyId, builder.build());
        }
    }

    //震动提示（消息设置允许震动时）
    public static void vibratorNow(Context context) {
        if (!SharedPreferenceUtils.getVibrateSetting(context))
            return;
        Vibrator vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator())
            return;
        sVibrator = vibrator;
        // A repeat index of -1 plays the pattern once without looping.
        vibrator.vibrate(VIBRATE_PATTERN, -1);
    }

    /**
     * Cancels only a vibration started by vibratorNow, then clears the field so a second call does
     * nothing.
     */
    public static void cancleVibrator() {
        if (sVibrator != null) {
            sVibrator.cancel();
            sVibrator = null;
        }
    }

    //清除本 APP 的所有通知
    public static void clearNotify(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null)
            manager.cancelAll();
    }

    /**
     * APP 进程不在前台时返回 true。
     */
    public static boolean isRunningInBg(Context context) {
        // Reports background whenever the state cannot be determined: no service, no process list,
        // or this pid missing from the list. For example, a process at IMPORTANCE_VISIBLE still
        // counts as background, because only IMPORTANCE_FOREGROUND returns false.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null)
            return true;
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null)
            return true;
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid)
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        }
        return true;
    }
}
