/*
 * Stand-in for the IM SDK (io.rong): an image message ("RC:ImgMsg"); its content is kept as it came, since nothing here draws or
 * sends one.
 */
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImageMessage extends MessageContent {
    private final byte[] data;

    public ImageMessage(byte[] data) {
        this.data = data;
    }

    @Override
    public byte[] encode() {
        return data;
    }
}
