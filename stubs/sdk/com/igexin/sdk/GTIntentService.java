// Stand-in for the Getui push SDK class com.igexin.sdk.GTIntentService (the real SDK is not served
// by any registry here): the base of the app's intent service. PushManager hands it the client id;
// no push server sends messages here, so onReceiveMessageData is only called by whoever drives it.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {

    // 收到 clientid
    public abstract void onReceiveClientId(Context context, String clientid);

    // 收到透传消息
    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
