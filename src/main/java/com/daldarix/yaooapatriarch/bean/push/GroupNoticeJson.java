/*
 * Holds a parsed group-notice payload as plain getters; versionId is an int, so it is compared as
 * 2 rather than "2".
 */
package com.daldarix.yaooapatriarch.bean.push;

/**
 * Payload of a new class group notice (versionId 2).
 */
public class GroupNoticeJson {

    private int versionId;
    private String GID;
    private String groupName;
    private String content;

    public int getVersionId() {
        return versionId;
    }

    public String getGID() {
        return GID;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getContent() {
        return content;
    }
}
