// Stand-in for the Huawei HMS SDK class com.huawei.hms.api.HuaweiApiAvailability (the real SDK is
// not served by any registry here). The real one lets the user install or update HMS Core to fix a
// connection error; there is no HMS Core here, so no error is resolvable by the user.
package com.huawei.hms.api;

import android.app.Activity;

public class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    private HuaweiApiAvailability() {
    }

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public boolean isUserResolvableError(int errorCode) {
        return false;
    }

    public void resolveError(Activity activity, int errorCode, int requestCode) {
        // Nothing to resolve: isUserResolvableError is false for every code.
    }
}
