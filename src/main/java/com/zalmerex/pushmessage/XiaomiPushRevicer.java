/*
 * Receives MiPush callbacks and forwards them to PushCommon.pushCallback. Message content from
 * pass-through messages and notification clicks goes to onReceiveMessageData, and the id from a
 * successful registration goes to onReceiveClientId.
 */
package com.zalmerex.pushmessage;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XiaomiPushRevicer extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        if (PushCommon.pushCallback != null) {
            String paramstr = message.getContent();
            PushCommon.pushCallback.onReceiveMessageData(context, paramstr);
        }

    }

    /**
     * A click forwards the same content string as a pass-through message, so the callback cannot
     * tell the two apart.
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        if (PushCommon.pushCallback != null) {
            String paramstr = message.getContent();
            PushCommon.pushCallback.onReceiveMessageData(context, paramstr);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        /* Push提供的业务回调 */
        if (PushCommon.pushCallback != null) {

        }

    }

    /**
     * Only a register command with result code 0 and a non-empty first argument counts, and that
     * argument is passed on as the client id. Missing or empty arguments give null and are
     * ignored.
     */
    @Override
    public void onReceiveRegisterResult(final Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L && !TextUtils.isEmpty(cmdArg1)) {
                if (PushCommon.pushCallback != null) {
                    PushCommon.pushCallback.onReceiveClientId(context,cmdArg1);
                }
            }
        }


    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {

    }

}
