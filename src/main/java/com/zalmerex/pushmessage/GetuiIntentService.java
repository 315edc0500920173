package com.zalmerex.pushmessage;

import android.content.Context;
import android.text.TextUtils;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;

/**
 * Getui intent service registered by PushCommon.initPushManager. Forwards the client id and the
 * pass-through payload to PushCommon.pushCallback, as the Huawei and Xiaomi receivers do.
 */
public class GetuiIntentService extends GTIntentService {

    // 取得ClientID
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // Empty ids are never forwarded as a client id.
        if (!TextUtils.isEmpty(clientid) && PushCommon.pushCallback != null) {
            PushCommon.pushCallback.onReceiveClientId(context, clientid);
        }
    }

    // 透传消息数据
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        if (PushCommon.pushCallback != null) {
            // The payload is forwarded raw (UTF-8 text), like the Xiaomi pass-through content.
            byte[] payload = msg.getPayload();
            String paramstr = (payload != null) ? new String(payload, StandardCharsets.UTF_8) : null;
            PushCommon.pushCallback.onReceiveMessageData(context, paramstr);
        }
    }
}
