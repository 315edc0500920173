// Stand-in for the Huawei HMS SDK class com.huawei.hms.support.api.push.TokenResult (the real SDK
// is not served by any registry here): the answer to HuaweiPushApi.getToken. As in HMS push 2.x,
// the token itself is not in it: it goes to the app's PushReceiver.onToken.
package com.huawei.hms.support.api.push;

public class TokenResult {
    TokenResult() {
    }
}
