/*
 * Stand-in for the IM SDK (io.rong): a message as a row of the conversation screen, handed to its MessageProvider.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class UIMessage {
    private final Message message;

    public UIMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
