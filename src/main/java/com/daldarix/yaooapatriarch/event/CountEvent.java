/*
 * Carries a single integer count in a public field.
 */
package com.daldarix.yaooapatriarch.event;

public class CountEvent {
    public int count;

    public CountEvent(int count) {
        this.count = count;
    }
}
