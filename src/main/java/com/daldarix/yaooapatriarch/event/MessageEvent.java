/*
 * Wraps one Rong message in a public field, stored as given.
 */
package com.daldarix.yaooapatriarch.event;

import io.rong.imlib.model.Message;

public class MessageEvent {
    /**
     * 消息实体。
     */
    public Message message;

    public MessageEvent (Message message){
        this.message = message;
    }
}
