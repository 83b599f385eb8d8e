package com.daldarix.yaooapatriarch.event;

public class IMConnectStatusEvent {
    public int code;
    /**
     * Carries the IM connection status value, stored as given.
     */
    public IMConnectStatusEvent(int code) {
        this.code = code;
    }
}
