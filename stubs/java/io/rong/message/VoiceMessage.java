/*
 * Stand-in for the IM SDK (io.rong): a voice message ("RC:VcMsg"); its content is kept as it came, since nothing here draws or
 * sends one.
 */
package io.rong.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class VoiceMessage extends RawMessage {
    public VoiceMessage(byte[] data) {
        super(data);
    }
}
