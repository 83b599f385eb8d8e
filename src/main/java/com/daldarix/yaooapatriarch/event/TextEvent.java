/*
 * Carries one text string, stored as given in a public field.
 */
package com.daldarix.yaooapatriarch.event;

public class TextEvent {
    public String text;
    public TextEvent(String s) {
        text = s;
    }
}
