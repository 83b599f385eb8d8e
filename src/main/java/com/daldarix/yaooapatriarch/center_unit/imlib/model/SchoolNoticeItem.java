/*
 * Fixed school-notice row shown among conversation rows but backed by no Rong conversation; its
 * unread count and content are set from outside, and avatar and title are constant.
 */
package com.daldarix.yaooapatriarch.center_unit.imlib.model;

import android.text.TextUtils;

import com.daldarix.yaooapatriarch.R;

public class SchoolNoticeItem implements ConversationListItem{
    /**
     * Zero until setUnreadCount is called.
     */
    private int unreadCount =0;
    private String content = "";
    private String subtitle = "";
    public String  getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    @Override
    public String getAvatar() {
        return "drawable://" + R.mipmap.ic_school_notice_icon;
    }

    @Override
    public String getTitle() {
        return "学校通知";
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * Reads subtitle, not content, so setContent does not change this preview.
     */
    @Override
    public String getLastMessageText() {
        return TextUtils.isEmpty(subtitle) ? "": subtitle;
    }

    @Override
    public String getTime() {
        // No time and no target ID: both return empty strings.
        return "";
    }

    @Override
    public int getItemType() {
        return KIND_SCHOOL_NOTICE;
    }

    @Override
    public String getTargetId() {
        return "";
    }
}
