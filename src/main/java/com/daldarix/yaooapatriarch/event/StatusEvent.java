/*
 * Carries a status code and text; CONNECTED is 2 and CONNECT_FAILED is 4, for comparing against
 * code.
 */
package com.daldarix.yaooapatriarch.event;

public class StatusEvent {
    public int code;
    public String text;

    public StatusEvent(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public static final int CONNECTED=2;
    public static final int CONNECT_FAILED=4;
}
