/*
 * Stand-in for the IM SDK (io.rong): a location message ("RC:LBSMsg"); its content is kept as it came, since nothing here draws or
 * sends one.
 */
package io.rong.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:LBSMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class LocationMessage extends RawMessage {
    public LocationMessage(byte[] data) {
        super(data);
    }
}
