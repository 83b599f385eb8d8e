/*
 * Holds a parsed dialog push nested as content, then info, then title and text. Each level has
 * only a getter and no initializer, so a missing level reads as null; callers must check content
 * and info before reading the title.
 */
package com.daldarix.yaooapatriarch.bean.push;

/**
 * A common push of type 4: a plain message dialog.
 */
public class DialogPushJson {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
