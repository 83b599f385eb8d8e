/*
 * Mutable holder for a chat target's ID, name and avatar string, which conversation rows read for
 * titles and avatars.
 */
package com.daldarix.yaooapatriarch.center_unit.imlib;

public class ChatTargetInfo {
    String avatar;
    String id;
    String name;
    /**
     * Arguments come as id, name, avatar, an order unlike the field order, so swapped strings
     * still compile.
     */
    public ChatTargetInfo(String id,String name,String avatar){
        this.avatar = avatar;
        this.id = id;
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
