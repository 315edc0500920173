/*
 * Receives HMS push broadcasts and forwards them to the callback stored in
 * PushCommon.pushCallback. A new token goes to onReceiveClientId, and the payload of a
 * notification event goes to onReceiveMessageData. Each forward is skipped while no callback has
 * been registered through PushCommon.initPushManager.
 */
package com.zalmerex.pushmessage;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.support.api.push.PushReceiver;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiPushRevicer extends PushReceiver{

    // 更新token
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        // Empty or null tokens are dropped, so the callback only sees a non-empty id.
        if (!TextUtils.isEmpty(token) && PushCommon.pushCallback != null) {
            PushCommon.pushCallback.onReceiveClientId(context, token);
        }
    }

    //获取透传消息数据
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    // 接收通知栏消息
    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {

        // Only open and button-click events cancel the shown notification; an id of 0 means none
        // was supplied, and nothing is cancelled.
        if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event) ||
            PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {

            //收到通知栏消息
            int notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }

        }

        // paramstr : [{...},{...}]
        String paramstr = extras.getString("pushMsg");

        if (PushCommon.pushCallback != null) {
            if (!TextUtils.isEmpty(paramstr)) {
                // 把当前JSON中的数组转成OBJECT对象
                try {
                    // Merges an array of objects into one object, with later keys overwriting
                    // earlier ones: [{"a":1},{"a":2,"b":3}] becomes {"a":2,"b":3}. Entries that
                    // are not objects are skipped.
                    JSONObject jobj = new JSONObject();
                    JSONArray jarry = new JSONArray(paramstr);
                    for (int i = 0; i < jarry.length(); i++) {
                        JSONObject _jo = jarry.optJSONObject(i);
                        if (null != _jo) {
                            Iterator<String> it = _jo.keys();
                            while (it.hasNext()) {
                                String key = it.next();
                                Object value = _jo.opt(key);
                                jobj.put(key, value);
                            }
                        }
                    }
                    paramstr = jobj.toString();
                } catch (JSONException e) {
                    // If the string is not a JSON array, paramstr keeps its raw value and is still
                    // forwarded below, as is an empty or null one.
                    e.printStackTrace();
                }
            }
            PushCommon.pushCallback.onReceiveMessageData(context, paramstr);
        }

        super.onEvent(context, event, extras);
    }

    //onPushState方法是判断Push通道是否连接成功。
    @Override
    public void onPushState(Context context, boolean state) {
    }



}
