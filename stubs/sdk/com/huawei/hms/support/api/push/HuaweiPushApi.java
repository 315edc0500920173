// Stand-in for the Huawei HMS SDK interface com.huawei.hms.support.api.push.HuaweiPushApi (the real
// SDK is not served by any registry here); its one instance is HuaweiPush.HuaweiPushApi.
package com.huawei.hms.support.api.push;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

public interface HuaweiPushApi {
    PendingResult<TokenResult> getToken(HuaweiApiClient client);

    void enableReceiveNormalMsg(HuaweiApiClient client, boolean enable);
}
