/*
 * Stand-in for the IM SDK (io.rong): events the kit posts on its own bus (io.rong.eventbus).
 */
package io.rong.imkit.model;

import io.rong.message.RecallNotificationMessage;

public class Event {
    /** A message was recalled: it now reads as the recall notification. */
    public static class MessageRecallEvent {
        private final int messageId;
        private final RecallNotificationMessage recallNotificationMessage;

        /** recallSuccess: the recall went through (always so where the kit posts it). */
        public MessageRecallEvent(int messageId, RecallNotificationMessage recallNotificationMessage, boolean recallSuccess) {
            this.messageId = messageId;
            this.recallNotificationMessage = recallNotificationMessage;
        }

        public int getMessageId() {
            return messageId;
        }

        public RecallNotificationMessage getRecallNotificationMessage() {
            return recallNotificationMessage;
        }
    }
}
