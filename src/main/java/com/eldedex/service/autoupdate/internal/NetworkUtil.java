/*
 * Sorts the device's current connectivity into one of three int codes (none, Wi-Fi or mobile) by
 * asking the system ConnectivityManager for the active network.
 */
package com.eldedex.service.autoupdate.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static final int NO_CONNECTION = 0;
    public static final int WIFI = 1;
    public static final int MOBILE = 2;

    /**
     * Get the network info
     */
    public static int getNetworkType(Context context) {

        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {

            return NO_CONNECTION;
        }

        // Any active network type other than Wi-Fi, such as ethernet, is reported as MOBILE.
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {

            return WIFI;
        } else {

            return MOBILE;
        }
    }
}
