// Stand-in for the Huawei HMS SDK class com.huawei.hms.support.api.client.ResultCallback (the real
// SDK is not served by any registry here): receives the result of a PendingResult.
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}
