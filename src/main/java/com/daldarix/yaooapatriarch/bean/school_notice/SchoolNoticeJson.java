/*
 * Holds one parsed page of school notices: the paging values start and more, and the notice items,
 * each exposed through INotice. Every item field is stored as text, so flags and types are
 * compared as strings. setReadFlag is the only mutator, so an item's read state can change in
 * place from "0" to another value while its other fields stay as parsed.
 */
package com.daldarix.yaooapatriarch.bean.school_notice;

import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of school notices about the parent's children. type "0" is a fee bill of studentID,
 * "1" a notice; readFlag "0" means unread.
 */
public class SchoolNoticeJson extends StatusWithTsJson {

    private String start;
    private int more;
    /**
     * Starts empty, so a page with no notices iterates as zero items.
     */
    private List<NoticesBean> notices = new ArrayList<>();

    public String getStart() {
        return start;
    }

    public int getMore() {
        return more;
    }

    public List<NoticesBean> getNotices() {
        return notices;
    }

    public static class NoticesBean implements INotice {
        private String notifyID;
        private String studentID;
        private String studentName;
        private String campusID;
        private String campusName;
        private String officeName;
        private String officeID;
        private String title;
        private String content;
        private String readFlag;
        private String createTime;
        private String type;
        /**
         * Raw text kept next to type; the bean does not interpret it for either type.
         */
        private String typeValue;

        @Override
        public String getNotifyID() {
            return notifyID;
        }

        @Override
        public String getStudentID() {
            return studentID;
        }

        @Override
        public String getStudentName() {
            return studentName;
        }

        @Override
        public String getCampusID() {
            return campusID;
        }

        @Override
        public String getCampusName() {
            return campusName;
        }

        @Override
        public String getOfficeName() {
            return officeName;
        }

        @Override
        public String getOfficeID() {
            return officeID;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public String getReadFlag() {
            return readFlag;
        }

        /**
         * Changes only this object, so getReadFlag returns the new value, but nothing here passes
         * the change to the server.
         */
        public void setReadFlag(String readFlag) {
            this.readFlag = readFlag;
        }

        @Override
        public String getCreateTime() {
            return createTime;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public String getTypeValue() {
            return typeValue;
        }
    }
}
