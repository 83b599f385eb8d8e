package com.daldarix.yaooapatriarch.bean;

/**
 * The share card of a news item; an empty thumb means the app icon.
 */
public class ShareInfoJson extends StatusWithTsJson {

    private ShareBean share;

    public ShareBean getShare() {
        return share;
    }

    public static class ShareBean {
        private String thumb;
        private String url;
        private String title;
        private String desc;

        public String getThumb() {
            return thumb;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }
}
