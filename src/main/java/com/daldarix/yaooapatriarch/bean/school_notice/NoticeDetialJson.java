/*
 * Holds one parsed school notice: its text, time, campus and office, plus the attachment list.
 * Every member is a getter, and the bean builds no label itself, so the numbered fallback name is
 * left to callers.
 */
package com.daldarix.yaooapatriarch.bean.school_notice;

import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;

import java.util.List;

/**
 * One school notice with its attachments; a file without fileName is shown as "附件n".
 */
public class NoticeDetialJson extends StatusWithTsJson {

    private NoticeBean notice;

    public NoticeBean getNotice() {
        return notice;
    }

    public static class NoticeBean {
        private String title;
        private String content;
        private String createTime;
        private String campusName;
        private String officeName;
        /**
         * Has no initializer, so a notice without attachments may read as null rather than empty;
         * check it before iterating.
         */
        private List<FilesBean> files;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCampusName() {
            return campusName;
        }

        public String getOfficeName() {
            return officeName;
        }

        public List<FilesBean> getFiles() {
            return files;
        }

        public static class FilesBean {
            /**
             * A null or empty value here is the case that triggers the numbered fallback label.
             */
            private String fileName;
            private String fileUrl;

            public String getFileName() {
                return fileName;
            }

            public String getFileUrl() {
                return fileUrl;
            }
        }
    }
}
