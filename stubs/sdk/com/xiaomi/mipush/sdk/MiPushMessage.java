// Stand-in for the Xiaomi push SDK class com.xiaomi.mipush.sdk.MiPushMessage (the real SDK is not
// served by any registry here): a push message, holding its content string. No push server sends
// one here.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private final String content;

    public MiPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
