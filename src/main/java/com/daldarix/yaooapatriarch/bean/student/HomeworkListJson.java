/*
 * Holds one parsed page of a class's homework, each item exposed through IHomework, plus the
 * paging values start and more.
 */
package com.daldarix.yaooapatriarch.bean.student;

import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;
import com.daldarix.yaooapatriarch.bean.impls.IHomework;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a class's homework. uploadTime is in milliseconds; status 0 normal, 1 deleted,
 * 2 revoked.
 */
public class HomeworkListJson extends StatusWithTsJson {

    private String start;
    private int more;
    /**
     * Starts empty, so a page with no homework iterates as zero items.
     */
    private List<ListBean> list = new ArrayList<>();

    public String getStart() {
        return start;
    }

    public int getMore() {
        return more;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements IHomework {
        private String homeworkID;
        /**
         * A long in milliseconds; for example, 86400000 is exactly one day after the epoch.
         */
        private long uploadTime;
        /**
         * An int, unlike the text codes in other beans here, so compare it with 0, 1 or 2, not
         * "0".
         */
        private int status;
        private String subjectName;
        private String classes;
        private String content;

        @Override
        public String getHomeworkID() {
            return homeworkID;
        }

        @Override
        public long getUploadTime() {
            return uploadTime;
        }

        @Override
        public int getStatus() {
            return status;
        }

        @Override
        public String getSubjectName() {
            return subjectName;
        }

        @Override
        public String getClasses() {
            return classes;
        }

        @Override
        public String getContent() {
            return content;
        }
    }
}
