/*
 * Holds one parsed homework in detail: subject, teacher, text, set and due times, and picture
 * links, all as plain getters.
 */
package com.daldarix.yaooapatriarch.bean.student;

import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;

import java.util.List;

public class HomeworkDetialJson extends StatusWithTsJson {

    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean {
        private String subjectName;
        private String createTime;
        private String content;
        private String teacherName;
        /**
         * Text, like createTime; nothing here parses or compares the two.
         */
        private String finishTime;
        /**
         * Has no initializer, so homework without pictures may read as null; check it before
         * iterating or counting.
         */
        private List<String> pictureUrl;

        public String getSubjectName() {
            return subjectName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public List<String> getPictureUrl() {
            return pictureUrl;
        }
    }
}
