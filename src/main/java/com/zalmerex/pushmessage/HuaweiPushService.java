/*
 * Receives push service callbacks and forwards them to PushCommon.pushCallback. A non-empty
 * refreshed token goes to onReceiveClientId. Message data goes to onReceiveMessageData, after a
 * JSON array of objects has been merged into one object. Nothing is forwarded while pushCallback
 * is null.
 */
package com.zalmerex.pushmessage;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiPushService extends HmsMessageService{
    //继承HmsMessageService类，并重载其一系列回调接口方法实现对接收透传消息，token变更结果等事件的处理
    private static final String TAG = "HuaweiPushService";

    @Override
    public void onNewToken(String token) {

        // 获取token
        Log.i(TAG, "received refresh token:" + token);

        // Empty or null tokens are logged but not forwarded.
        if(!TextUtils.isEmpty(token)) {
            // 判断token是否为空，如果不为空则上传token
            refreshedTokenToServer(token);
        }
    }

    /**
     * onNewToken 方法中，需要将token上传到应用服务器。应用服务器才能使用该token向终端用户发送Push消息。
     * @param token 新的token
     */
    private void refreshedTokenToServer(String token) {
        Log.i(TAG, "sending token to server. token:" + token);
        //需要上传应用服务器
        if(PushCommon.pushCallback !=null) PushCommon.pushCallback.onReceiveClientId(this,token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.i(TAG, "onMessageReceived is called");
        // 判断消息是否为空
        if (message == null) {
            Log.e(TAG, "Received message entity is null!");
            return;
        }
        // 回传消息数据给Pushcallback接口
        if(PushCommon.pushCallback !=null){
            String jsonStr = message.getData();
            if (!TextUtils.isEmpty(jsonStr)) {
                // 将数组中各对象的键值合并为一个对象
                JSONObject all = new JSONObject();
                try {
                    // Data that is not a JSON array, such as a plain object, makes this
                    // constructor throw. The exception is caught and the raw string is forwarded
                    // unchanged.
                    JSONArray jsonA = new JSONArray(jsonStr);
                    for (int i = 0; i < jsonA.length(); i++) {
                        // Elements that are not objects return null from optJSONObject and are
                        // skipped.
                        JSONObject item = jsonA.optJSONObject(i);
                        if (item != null) {
                            Iterator<String> it = item.keys();
                            while (it.hasNext()) {
                                String key = it.next();
                                // When keys repeat across elements, later values overwrite earlier
                                // ones: [{"a":1},{"a":3,"b":2}] becomes {"a":3,"b":2}.
                                all.put(key, item.opt(key));
                            }
                        }
                    }
                    jsonStr = all.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Also reached with empty data, which is forwarded as it came.
            PushCommon.pushCallback.onReceiveMessageData(this,jsonStr);
        }
    }

    /**
     * This override and the two below only call the superclass.
     */
    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
    }

    @Override
    public void onTokenError(Exception e) {
        super.onTokenError(e);
    }
}
