// Stand-in for the Getui push SDK class com.igexin.sdk.PushService (the real SDK is not served by
// any registry here). In the real SDK this service keeps the push connection; here there is no push
// server, so it is an empty Service that the app's GetuiPushService can extend and declare.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
