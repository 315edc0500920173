// Stand-in for the Getui push SDK class com.igexin.sdk.message.GTTransmitMessage (the real SDK is
// not served by any registry here): a pass-through message, holding its payload bytes.
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
