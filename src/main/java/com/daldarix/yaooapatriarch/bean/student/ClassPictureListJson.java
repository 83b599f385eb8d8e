/*
 * Holds one parsed page of album pictures plus the paging values start and more; each item pairs a
 * full-size URL with a thumbnail URL, an id and an md5 value.
 */
package com.daldarix.yaooapatriarch.bean.student;

import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a class album or a growth album. uploadTime is in milliseconds.
 */
public class ClassPictureListJson extends StatusWithTsJson {

    private String start;
    private int more;
    /**
     * Starts empty, so an empty page iterates as zero pictures.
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

    public static class ListBean {
        private String fileID;
        private String fileUrl;
        private String thumbnail;
        /**
         * Stored as received; nothing here computes it or compares it against a downloaded file.
         */
        private String md5;
        private long uploadTime;

        public String getFileID() {
            return fileID;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getMd5() {
            return md5;
        }

        public long getUploadTime() {
            return uploadTime;
        }
    }
}
