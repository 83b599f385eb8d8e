/*
 * Carries one key string in a public field.
 */
package com.daldarix.yaooapatriarch.event;

public class NoticeKeyEvent {
    public String key;

    public NoticeKeyEvent(String key) {
        this.key = key;
    }
}
