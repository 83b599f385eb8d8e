/*
 * Carries a group notice object, a content string, or both. Each constructor sets only its own
 * arguments, so the other field stays null.
 */
package com.daldarix.yaooapatriarch.event;

import com.daldarix.yaooapatriarch.bean.push.GroupNoticeJson;

public class GroupNoticeEvent {
    public GroupNoticeJson groupNotice;
    public String content;
    public GroupNoticeEvent(GroupNoticeJson groupNotice, String content){
        this.groupNotice = groupNotice;
        this.content = content;
    }

    public GroupNoticeEvent(GroupNoticeJson groupNotice){
        this.groupNotice = groupNotice;
    }

    public GroupNoticeEvent(String content){
        this.content = content;
    }

}
