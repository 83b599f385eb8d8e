/*
 * Stand-in for the IM SDK (io.rong): told when "@" is typed in a group or discussion's input, to pick the member.
 */
package io.rong.imkit.mention;

import io.rong.imlib.model.Conversation;

public interface IMentionedInputListener {
    void onMentionedInput(Conversation.ConversationType conversationType, String targetId);
}
