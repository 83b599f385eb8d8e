/*
 * Data holder for a circle header: user_id, user_name, avater, coverUrl and unReadMsg, all as
 * strings. Values are set through the constructor and exposed both as public fields and as getter
 * and setter pairs.
 */
package com.daldarix.yaooapatriarch.bean.circle;

public class CircleHeaderBean {

    /**
     * The fields are public, so code can change them without going through the setters below.
     */
    public String user_id;
    public String user_name;
    public String avater;
    public String coverUrl;
    public String unReadMsg;

    /**
     * Stores each argument as given, with no checks, so any field may be null.
     */
    public CircleHeaderBean(String user_id, String user_name, String avater, String coverUrl, String unReadMsg) {
        this.user_id = user_id;
        this.user_name = user_name;
        this.avater = avater;
        this.coverUrl = coverUrl;
        this.unReadMsg = unReadMsg;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAvater() {
        return avater;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getUnReadMsg() {
        return unReadMsg;
    }

    public void setUnReadMsg(String unReadMsg) {
        this.unReadMsg = unReadMsg;
    }
}
