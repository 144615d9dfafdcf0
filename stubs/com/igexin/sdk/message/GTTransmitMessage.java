// Stand-in for the Getui push SDK, which can't be had here: a pass-through message (see PushManager.deliverForTest).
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
