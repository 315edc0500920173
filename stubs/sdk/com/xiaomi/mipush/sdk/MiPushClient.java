// Stand-in for the Xiaomi push SDK class com.xiaomi.mipush.sdk.MiPushClient (the real SDK is not
// served by any registry here). There is no push server: registerPush makes a regId from the device
// and the app id (MD5 of package name, ANDROID_ID and app id, 32 hex digits) and broadcasts a
// "register" command result (code 0, arguments [regId]) within the app to its PushMessageReceiver.
// No notification is ever posted and no message arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class MiPushClient {
    private static final String COMMAND_REGISTER = "register";

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appID, String appKey) {
        ArrayList<String> arguments = new ArrayList<>();
        arguments.add(makeRegId(context, appID));
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_COMMAND, COMMAND_REGISTER);
        intent.putStringArrayListExtra(PushMessageReceiver.EXTRA_COMMAND_ARGUMENTS, arguments);
        intent.putExtra(PushMessageReceiver.EXTRA_RESULT_CODE, 0L);
        context.sendBroadcast(intent);
    }

    public static void unregisterPush(Context context) {
        // No server keeps a registration here, so there is nothing to undo.
    }

    public static void clearNotification(Context context) {
        // This stand-in never posts a notification, so there is none to clear.
    }

    private static String makeRegId(Context context, String appID) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = context.getPackageName() + ":" + (androidId == null ? "" : androidId) + ":" + appID;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(seed.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
