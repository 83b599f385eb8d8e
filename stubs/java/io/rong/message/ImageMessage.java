/*
 * Stand-in for the IM SDK (io.rong): an image message ("RC:ImgMsg"); its content is kept as it came, since nothing here draws or
 * sends one.
 */
package io.rong.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImageMessage extends RawMessage {
    public ImageMessage(byte[] data) {
        super(data);
    }
}
