/*
 * Stand-in for the IM SDK (io.rong): a file message ("RC:FileMsg"); its content is kept as it came, since nothing here draws or
 * sends one.
 */
package io.rong.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:FileMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class FileMessage extends RawMessage {
    public FileMessage(byte[] data) {
        super(data);
    }
}
