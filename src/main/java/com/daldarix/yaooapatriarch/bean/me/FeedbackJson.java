/*
 * Holds two parsed lists: the categories a parent can file feedback under, as id and name pairs,
 * and earlier feedback entries exposed through IFeedback. Both top-level lists are plain getters
 * with no initializer, so they read as null when not filled. Inside each entry, only thumbnailList
 * starts empty.
 */
package com.daldarix.yaooapatriarch.bean.me;

import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback categories and the parent's earlier feedback with any replies.
 */
public class FeedbackJson extends StatusWithTsJson {

    private List<ClassifyBean> classify;
    private List<ListBean> list;

    public List<ClassifyBean> getClassify() {
        return classify;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One selectable category: an id paired with its display name.
     */
    public static class ClassifyBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * respondStatus "0" means a reply (serverName, serverContent) is shown.
     */
    public static class ListBean implements IFeedback {
        private String feedbackID;
        private String classifyName;
        private String content;
        /**
         * Has no initializer, unlike thumbnailList, so callers must null-check it before
         * iterating.
         */
        private List<String> urlList;
        private List<String> thumbnailList = new ArrayList<>();
        /**
         * Compared as text, so "0" and 0 differ; serverName and serverContent matter only when
         * this is "0".
         */
        private String respondStatus;
        private String createTime;
        private String serverName;
        private String serverContent;

        @Override
        public String getFeedbackID() {
            return feedbackID;
        }

        @Override
        public String getClassifyName() {
            return classifyName;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public List<String> getUrlList() {
            return urlList;
        }

        @Override
        public List<String> getThumbnailList() {
            return thumbnailList;
        }

        @Override
        public String getRespondStatus() {
            return respondStatus;
        }

        @Override
        public String getCreateTime() {
            return createTime;
        }

        @Override
        public String getServerName() {
            return serverName;
        }

        @Override
        public String getServerContent() {
            return serverContent;
        }
    }
}
