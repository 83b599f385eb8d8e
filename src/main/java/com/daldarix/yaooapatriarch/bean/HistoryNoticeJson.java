/*
 * Holds a group's notices, each with the sender name, content, a date string and a numeric time,
 * exposed through IHistoryNotice so views do not depend on this bean.
 */
package com.daldarix.yaooapatriarch.bean;

import com.daldarix.yaooapatriarch.bean.impls.IHistoryNotice;

import java.util.ArrayList;
import java.util.List;

/**
 * A class group's notices, newest first. createTime is in milliseconds.
 */
public class HistoryNoticeJson extends StatusWithTsJson {

    /**
     * Starts empty, so getNotices returns an empty list rather than null unless replaced.
     */
    private List<NoticesBean> notices = new ArrayList<>();

    public List<NoticesBean> getNotices() {
        return notices;
    }

    public static class NoticesBean implements IHistoryNotice {
        private String userName;
        private String content;
        private String createDate;
        /**
         * A long, so values above 2147483647 fit where an int would overflow; an absent value
         * reads as 0.
         */
        private long createTime;

        @Override
        public String getUserName() {
            return userName;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public String getCreateDate() {
            return createDate;
        }

        @Override
        public long getCreateTime() {
            return createTime;
        }
    }
}
