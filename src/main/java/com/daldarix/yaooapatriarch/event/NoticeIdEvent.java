/*
 * Carries one notice ID string in a public field.
 */
package com.daldarix.yaooapatriarch.event;

public class NoticeIdEvent {

    public String noticeId;

    public NoticeIdEvent(String noticeId) {
        this.noticeId = noticeId;
    }
}
