/*
 * Holds a parsed web push nested as content, then info; the bean stores the values and leaves the
 * dialog, the link and the cancel rule to its callers.
 */
package com.daldarix.yaooapatriarch.bean.push;

/**
 * A common push of type 1: a dialog that can open info.url. forceIn 0 lets the dialog be
 * cancelled.
 */
public class WebPushJson {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * This is distinct from the outer push type, and nothing here ties its values to
         * info.contentType.
         */
        private int infoType;
        private InfoBean info;

        public int getInfoType() {
            return infoType;
        }

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            private String title;
            private String content;
            private String url;
            private int contentType;
            /**
             * Is 0 by the Java default if never set, so a push without this value yields a
             * cancellable dialog under the rule above.
             */
            private int forceIn;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getUrl() {
                return url;
            }

            public int getContentType() {
                return contentType;
            }

            public int getForceIn() {
                return forceIn;
            }
        }
    }
}
