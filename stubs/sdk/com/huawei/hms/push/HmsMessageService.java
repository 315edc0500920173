// Stand-in for the Huawei HMS SDK class com.huawei.hms.push.HmsMessageService (the real SDK is not
// served by any registry here): the service the app's HuaweiPushService extends. No push server
// calls it here; its callbacks run only when something drives them.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception exception) {
    }

    public void onTokenError(Exception exception) {
    }
}
