/*
 * Stand-in for the IM SDK (io.rong): a file message ("RC:FileMsg"); its content is kept as it came, since nothing here draws or
 * sends one.
 */
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:FileMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class FileMessage extends MessageContent {
    private final byte[] data;

    public FileMessage(byte[] data) {
        this.data = data;
    }

    @Override
    public byte[] encode() {
        return data;
    }
}
