package com.daldarix.yaooapatriarch.bean;

/**
 * The text of a family invitation QR code. num counts the parents the child already has.
 */
public class QrResultJson {

    private String childID;
    private String parentID;
    private String childName;
    private String avatar;
    private int num;

    public String getChildID() {
        return childID;
    }

    public String getParentID() {
        return parentID;
    }

    public String getChildName() {
        return childName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getNum() {
        return num;
    }
}
