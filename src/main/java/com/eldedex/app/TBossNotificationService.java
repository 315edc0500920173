package com.eldedex.app;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

/**
 * Notification listener of the app, used on push type 3 devices (see MessageSetting, row
 * "notification access"). While the user grants notification access, the system keeps this
 * service bound in the app's process; NotificationCollectorMonitorService checks that it runs in
 * this process and toggles the component to have it bound again. Posted notifications need no
 * handling of their own.
 */
public class TBossNotificationService extends NotificationListenerService {

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // 只需保持監聽服務綁定，通知本身不處理
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }
}
