// Stand-in for the Xiaomi push SDK class com.xiaomi.mipush.sdk.PushMessageReceiver (the real SDK is
// not served by any registry here): the broadcast receiver the app's XiaomiPushRevicer extends.
// Only the command results broadcast by MiPushClient arrive here; a "register" result goes to
// onReceiveRegisterResult and then onCommandResult. No push server sends messages.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_COMMAND = "command";
    static final String EXTRA_COMMAND_ARGUMENTS = "command_arguments";
    static final String EXTRA_RESULT_CODE = "result_code";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) return;
        String command = intent.getStringExtra(EXTRA_COMMAND);
        if (command == null) return;
        MiPushCommandMessage message = new MiPushCommandMessage(command,
                intent.getStringArrayListExtra(EXTRA_COMMAND_ARGUMENTS),
                intent.getLongExtra(EXTRA_RESULT_CODE, 0L));
        if ("register".equals(command)) {
            onReceiveRegisterResult(context, message);
        }
        onCommandResult(context, message);
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }
}
