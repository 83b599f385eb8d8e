/*
 * Stand-in for the IM SDK (io.rong): one message of a conversation, as sent or as kept by the IM server.
 */
package io.rong.imlib.model;

public class Message {
    private final int messageId;
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String senderUserId;
    private final String objectName;
    private MessageContent content;
    private final long sentTime;

    public Message(int messageId, Conversation.ConversationType conversationType, String targetId, String senderUserId,
                   String objectName, MessageContent content, long sentTime) {
        this.messageId = messageId;
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.objectName = objectName;
        this.content = content;
        this.sentTime = sentTime;
    }

    /** A message to send; the server gives it its id, sender and time. */
    public static Message obtain(String targetId, Conversation.ConversationType conversationType, MessageContent content) {
        return new Message(0, conversationType, targetId, null, null, content, 0);
    }

    public int getMessageId() {
        return messageId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    /** The other user of a private chat, or the group / discussion id. */
    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getObjectName() {
        return objectName;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public long getSentTime() {
        return sentTime;
    }
}
