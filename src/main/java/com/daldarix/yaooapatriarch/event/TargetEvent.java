/*
 * Carries one target ID string in a public field.
 */
package com.daldarix.yaooapatriarch.event;

public class TargetEvent {
    public String targetId;

    public TargetEvent(String targetId) {
        this.targetId = targetId;
    }
}
