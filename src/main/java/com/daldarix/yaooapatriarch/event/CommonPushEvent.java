package com.daldarix.yaooapatriarch.event;

public class CommonPushEvent {
    public String key;
    /**
     * Carries the push content as one string, stored as given.
     */
    public CommonPushEvent(String key) {
        this.key = key;
    }
}
