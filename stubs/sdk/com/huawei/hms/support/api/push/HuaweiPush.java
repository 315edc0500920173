// Stand-in for the Huawei HMS SDK class com.huawei.hms.support.api.push.HuaweiPush (the real SDK is
// not served by any registry here). There is no push server: getToken makes a token from the
// device (MD5 of the package name and ANDROID_ID, 32 hex digits), broadcasts it within the app to
// the PushReceiver (onToken) and answers the callback with a TokenResult on the main thread.
package com.huawei.hms.support.api.push;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.huawei.hms.api.Api;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HuaweiPush {
    public static final Api PUSH_API = new Api();

    public static final HuaweiPushApi HuaweiPushApi = new HuaweiPushApi() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            Context context = client.getContext();
            Intent intent = new Intent(PushReceiver.ACTION_TOKEN);
            intent.setPackage(context.getPackageName());
            intent.putExtra(PushReceiver.EXTRA_TOKEN, makeToken(context));
            context.sendBroadcast(intent);
            return new PendingResult<TokenResult>() {
                @Override
                public void setResultCallback(final ResultCallback<TokenResult> callback) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(new TokenResult());
                        }
                    });
                }
            };
        }

        @Override
        public void enableReceiveNormalMsg(HuaweiApiClient client, boolean enable) {
            // No pass-through message ever arrives here, so there is nothing to switch.
        }
    };

    private HuaweiPush() {
    }

    private static String makeToken(Context context) {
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
