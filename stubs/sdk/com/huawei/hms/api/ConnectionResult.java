// Stand-in for the Huawei HMS SDK class com.huawei.hms.api.ConnectionResult (the real SDK is not
// served by any registry here): the error code of a failed HMS connection. The stand-in client
// always connects, so it never makes one itself.
package com.huawei.hms.api;

public class ConnectionResult {
    public static final int SUCCESS = 0;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
