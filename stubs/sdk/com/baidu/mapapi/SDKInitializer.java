// Stand-in for the Baidu map SDK class com.baidu.mapapi.SDKInitializer (the real SDK is not
// served by any registry here). The stand-in map needs no native libraries or key check, so
// there is nothing to load.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
