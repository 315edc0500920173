/*
 * Picks one push channel for the device and starts or stops it: HMS on EMUI, MiPush on MIUI,
 * otherwise the Getui PushManager. initPushManager stores the callback that this package's
 * receivers read, detects the device type and registers with the chosen SDK. stopPushManager
 * repeats the detection and shuts that channel down. Detection reads system properties by
 * reflection and caches the outcome in static fields, and the HMS client is a static field shared
 * by the connect, reconnect and disconnect methods.
 */
package com.zalmerex.pushmessage;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;
import com.igexin.sdk.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.lang.reflect.Method;

public class PushCommon {

    /**
     * Detection cache: empty means not yet checked, the string "null" means checked and negative,
     * and anything else means positive.
     */
    private static String Emui_Prop = "";
    private static String Miui_Prop = "";

    /**
     * Set by initPushManager and read by the receiver classes; until then it is null and their
     * forwards are skipped.
     */
    static PushManagerCallBack pushCallback = null;
    private static HuaweiApiClient HuaweiClient = null;
    /**
     * Request code handed to resolveError when an HMS connection failure can be fixed by the user.
     */
    public static final int REQUEST_HMS_RESOLVE_ERROR = 517;

    // 断开华为推送连接
    public static void disConnectHuaweiPush() {
        if (null != HuaweiClient) {
            HuaweiClient.disconnect();
        }
    }

    /**
     * Reconnects only when resultCode equals ConnectionResult.SUCCESS and a client built by
     * initPushManager exists that is neither connecting nor connected; before initPushManager it
     * does nothing.
     */
    public static void reConnectHuaweiPush(int resultCode,Activity act) {
        if (resultCode == ConnectionResult.SUCCESS) {
            if (null != HuaweiClient && !HuaweiClient.isConnecting() && !HuaweiClient.isConnected()) {
                HuaweiClient.connect(act);
            }
        }
    }

    //取得推送类型
    public static int getPushDeviceType(Context context) {
        // Returns 3 for EMUI, 4 for MIUI and 1 otherwise; EMUI is tested first, so a device
        // reporting both gets 3.
        int devType = 1;
        if (isHuaweiEMUI(context)) {
            devType = 3;
        } else  if (isXiaomiMIUI()) {
            devType = 4;
        }
        return devType;
    }

    //判断手机系统是否为EMUI系统
    private static boolean isHuaweiEMUI(Context context) {

        if (TextUtils.isEmpty(Emui_Prop)) {
            Emui_Prop = getProperty("ro.build.hw_emui_api_level", null);
            if (TextUtils.isEmpty(Emui_Prop)) {
                Emui_Prop = "null";
            }

            // The property alone is not enough: an installed com.huawei.hwid package with a
            // version code below 20401300 turns the result negative, while a missing package
            // leaves it positive because the exception is only logged.
            if (!Emui_Prop.equals("null")) {
                //获取PackageManager的实例
                PackageManager packageManager = context.getPackageManager();
                //得到PackageInfo对象
                PackageInfo pinfo = null;
                try {
                    pinfo = packageManager.getPackageInfo("com.huawei.hwid", 0);
                    if (null != pinfo) {
                        int versionCode = pinfo.versionCode;
                        if (versionCode < 20401300) {
                            Emui_Prop = "null";
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        return !TextUtils.isEmpty(Emui_Prop) && !Emui_Prop.equals("null");
    }

    //判断手机系统是否为MUI系统
    public static boolean isXiaomiMIUI() {

        // Tries three MIUI properties in turn and keeps the first non-empty value; if none has
        // one, it caches "null" so later calls skip the lookups.
        if (TextUtils.isEmpty(Miui_Prop)) {
            Miui_Prop = getProperty("ro.miui.ui.version.code", null);
            if (TextUtils.isEmpty(Miui_Prop)) {
                Miui_Prop = getProperty("ro.miui.ui.version.name", null);
                if (TextUtils.isEmpty(Miui_Prop)) {
                    Miui_Prop = getProperty("ro.miui.internal.storage", null);
                    if (TextUtils.isEmpty(Miui_Prop)) {
                        Miui_Prop = "null";
                    }
                }
            }
        }

        return !TextUtils.isEmpty(Miui_Prop) && !Miui_Prop.equals("null");
    }

    //取得AndroidManifest.xml中Application节点下的meta-data的值
    private static String getMetaDataByMainfest(Context context, String key) {

        // Returns "" when the package lookup fails or there is no meta-data, and null when the key
        // is absent or not stored as a string.
        String metaData = "";
        try
        {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            if (bundle != null) {
                metaData = bundle.getString(key);
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        return metaData;
    }

    //取得SYS的值
    private static String getProperty(String key, String defaultValue) throws IllegalArgumentException {
        String value = defaultValue;
        try {
            // Calls SystemProperties.get(key, default) by reflection; any failure other than
            // IllegalArgumentException yields defaultValue, which callers here pass as null.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Class[] paramTypes = new Class[2];
            paramTypes[0] = String.class;
            paramTypes[1] = String.class;

            Method get = c.getMethod("get", paramTypes);
            Object[] params = new Object[2];
            params[0] = key;
            params[1] = defaultValue;

            String retValue = (String) get.invoke(c, params);
            value = retValue;
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            value = defaultValue;
        }

        return (value);
    }

    public static void initPushManager(final Activity act, PushManagerCallBack mCallBack) {

        // 推送回调
        pushCallback = mCallBack;

        // The callback is stored before the channel starts, so the receivers can find it when
        // tokens or messages arrive.
        int  devtyp = getPushDeviceType(act);
        if (devtyp == 3) {
            // 调用华为Push
            HuaweiClient = new HuaweiApiClient.Builder(act)
                    .addApi(HuaweiPush.PUSH_API)
                    .addConnectionCallbacks(new HuaweiApiClient.ConnectionCallbacks() {
                        // Once connected, asks for a token, whose result handler ignores it, and
                        // disables receipt of pass-through messages.
                        @Override
                        public void onConnected() {
                            // 通过 setResultCallback 在结果到来时以回调方式获取 token
                            PendingResult<TokenResult> tokenResult = HuaweiPush.HuaweiPushApi.getToken(HuaweiClient);
                            tokenResult.setResultCallback(new ResultCallback<TokenResult>() {
                                @Override
                                public void onResult(TokenResult result) {
                                }
                            });

                            // 不接收透传消息
                            HuaweiPush.HuaweiPushApi.enableReceiveNormalMsg(HuaweiClient, false);
                        }

                        // A suspended connection is reopened right away with the same activity.
                        @Override
                        public void onConnectionSuspended(int cause) {
                            HuaweiClient.connect(act);
                        }

                    })

                    .addOnConnectionFailedListener(new HuaweiApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult result) {
                            // Only errors the user can resolve start the resolution flow, which
                            // reports back under REQUEST_HMS_RESOLVE_ERROR; other failures are
                            // left as they are.
                            if (HuaweiApiAvailability.getInstance().isUserResolvableError(result.getErrorCode())) {
                                HuaweiApiAvailability.getInstance().resolveError(act, result.getErrorCode(), REQUEST_HMS_RESOLVE_ERROR);
                            }
                        }
                    })
                    .build();

            HuaweiClient.connect(act);
        } else if (devtyp == 4) {
            try {
                // 调用小米Push
                String xMAppId = getMetaDataByMainfest(act.getApplicationContext(), "com.xiaomi.push.appid");
                if (!TextUtils.isEmpty(xMAppId)) {
                    // Each stored meta-data value has its first character dropped before use, so
                    // "X123" becomes "123". Registration happens only if both id and key remain
                    // non-empty.
                    xMAppId = xMAppId.substring(1);
                }
                String xMAppKey = getMetaDataByMainfest(act.getApplicationContext(), "com.xiaomi.push.appkey");
                if (!TextUtils.isEmpty(xMAppKey)) {
                    xMAppKey = xMAppKey.substring(1);
                }
                if (!TextUtils.isEmpty(xMAppId) && !TextUtils.isEmpty(xMAppKey)) {
                    MiPushClient.registerPush(act.getApplicationContext(), xMAppId, xMAppKey);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Fallback for all other devices: initializes the Getui SDK and registers
            // GetuiIntentService as its intent service.
            PushManager pushManager = PushManager.getInstance();
            if (pushManager != null) {
                Context appContext = act.getApplicationContext();
                pushManager.initialize(appContext);
                pushManager.registerPushIntentService(appContext, GetuiIntentService.class);
            }
        }

    }

    public static void stopPushManager(Context context) {

        // Detection runs in the same order as in getPushDeviceType, so with the cached results
        // this stops the channel that initPushManager started. For EMUI it only disconnects the
        // client, which stays in the static field for reConnectHuaweiPush.
        if (isHuaweiEMUI(context)) {
            if (null != HuaweiClient) {
                // 调用华为Push
                HuaweiClient.disconnect();
            }
        } else if (isXiaomiMIUI()) {
            // 调用小米Push
            MiPushClient.unregisterPush(context.getApplicationContext());
            MiPushClient.clearNotification(context);
        } else {
            // 调用个推Push
            PushManager pushManager = PushManager.getInstance();
            if (pushManager != null) {
                pushManager.turnOffPush(context.getApplicationContext());
            }
        }


    }

    /**
     * Implemented by the host app and passed to initPushManager; receivers call it with a client
     * id or token, and with raw or merged message JSON.
     */
    public interface PushManagerCallBack {
        // 更新ClientID
        void onReceiveClientId(Context context,String clientId);
        // 更新消息数据
        void onReceiveMessageData(Context context, String paramstr);
    }

}
