/*
 * Stand-in for the IM SDK (io.rong): one row of a user's conversation list as the IM server keeps it.
 */
package io.rong.imlib.model;

public class Conversation {
    /**
     * Only three of the SDK's conversation types; the SDK also has others, such as CHATROOM and
     * SYSTEM.
     */
    public enum ConversationType {
        PRIVATE, DISCUSSION, GROUP
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final MessageContent latestMessage;
    private int unreadMessageCount;
    private final boolean top;
    private final long receivedTime;

    public Conversation(ConversationType conversationType, String targetId, MessageContent latestMessage,
                        int unreadMessageCount, boolean top, long receivedTime) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.latestMessage = latestMessage;
        this.unreadMessageCount = unreadMessageCount;
        this.top = top;
        this.receivedTime = receivedTime;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public boolean isTop() {
        return top;
    }

    public long getReceivedTime() {
        return receivedTime;
    }
}
