// Stand-in for the Huawei HMS SDK class com.huawei.hms.support.api.client.PendingResult (the real
// SDK is not served by any registry here): a result that arrives later, through a ResultCallback.
package com.huawei.hms.support.api.client;

public interface PendingResult<R> {
    void setResultCallback(ResultCallback<R> callback);
}
