/*
 * Stand-in for the IM SDK (io.rong): the base of the message kinds whose content is kept as it came, since nothing here
 * draws or sends one (image, file, voice, location).
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

abstract class RawMessage extends MessageContent {
    private final byte[] data;

    RawMessage(byte[] data) {
        this.data = data;
    }

    @Override
    public byte[] encode() {
        return data;
    }
}
