/*
 * Holds an update check result: an int update type, the new version, a message and an address,
 * plus a list of splash entries. Each entry has a picture, URL, title and int type, all read-only.
 */
package com.daldarix.yaooapatriarch.bean;

import java.util.List;

/**
 * updateType 0 means no update, 1 optional, 2 forced. coopens holds the splash ads; the first is
 * kept for the next start.
 */
public class CheckUpdateJson extends StatusWithTsJson {

    private int updateType;
    private String newVersion;
    private String message;
    private String address;
    /**
     * Unlike most lists in these responses it has no initial value, so it is null until set and
     * must be checked before reading its first entry.
     */
    private List<CoopensBean> coopens;

    public int getUpdateType() {
        return updateType;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getMessage() {
        return message;
    }

    public String getAddress() {
        return address;
    }

    public List<CoopensBean> getCoopens() {
        return coopens;
    }

    public static class CoopensBean {
        private String coopenPic;
        private String coopenURL;
        private String title;
        private int type;

        public String getCoopenPic() {
            return coopenPic;
        }

        public String getCoopenURL() {
            return coopenURL;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }
    }
}
