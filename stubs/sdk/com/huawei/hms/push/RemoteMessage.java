// Stand-in for the Huawei HMS SDK class com.huawei.hms.push.RemoteMessage (the real SDK is not
// served by any registry here): a data message, holding its data string.
package com.huawei.hms.push;

public class RemoteMessage {
    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
