package com.daldarix.yaooapatriarch.bean.push;

/**
 * Payload of a new homework push; versionID is text ("1").
 */
public class HomeworkPushJson {

    private String versionID;
    private String childID;
    private String content;

    public String getVersionID() {
        return versionID;
    }

    public String getChildID() {
        return childID;
    }

    public String getContent() {
        return content;
    }
}
