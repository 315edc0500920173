// Stand-in for the Huawei HMS SDK class com.huawei.hms.api.Api (the real SDK is not served by any
// registry here): the key of an HMS API, passed to HuaweiApiClient.Builder.addApi. It holds nothing.
package com.huawei.hms.api;

public final class Api {
}
