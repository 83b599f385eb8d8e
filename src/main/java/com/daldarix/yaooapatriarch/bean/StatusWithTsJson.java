package com.daldarix.yaooapatriarch.bean;

/**
 * The envelope every response shares. status 1 is success; on any other status msg is shown and
 * code tells the cause (103 not logged in, 107 already signed in today).
 */
public class StatusWithTsJson {

    private int status;
    private String msg;
    private int code;
    private long ts;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }
}
