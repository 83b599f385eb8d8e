/*
 * Pairs a Rong message with a recall notification message, both kept as given in public, mutable
 * fields.
 */
package com.daldarix.yaooapatriarch.event;

import io.rong.imlib.model.Message;
import io.rong.message.RecallNotificationMessage;

public class RecallEvent {
    public Message message;
    public RecallNotificationMessage recallNotification;

    public RecallEvent(Message message, RecallNotificationMessage  recallNotification) {
        this.message = message;
        this.recallNotification = recallNotification;
    }
}
