// Stand-in for the Getui push SDK class com.igexin.sdk.PushManager (the real SDK is not served by
// any registry here). There is no push server behind it: initialize() makes a client id from the
// device (MD5 of the package name and ANDROID_ID, 32 hex digits) and hands it, on the main thread,
// to the onReceiveClientId of the intent service registered with registerPushIntentService.
// turnOffPush() stops that delivery. No message ever arrives.
package com.igexin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Class<? extends GTIntentService> intentServiceClass;
    private boolean pushOn;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final String clientId = makeClientId(appContext);
        pushOn = true;
        // Posted, so an intent service registered right after initialize() still gets the id.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!pushOn || intentServiceClass == null) return;
                try {
                    GTIntentService service = intentServiceClass.newInstance();
                    service.onReceiveClientId(appContext, clientId);
                } catch (InstantiationException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> userIntentService) {
        intentServiceClass = userIntentService;
    }

    public void turnOffPush(Context context) {
        pushOn = false;
    }

    private static String makeClientId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = context.getPackageName() + ":" + (androidId == null ? "" : androidId);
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
