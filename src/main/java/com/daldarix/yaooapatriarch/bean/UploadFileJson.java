/*
 * Adds one url, both readable and settable, to the inherited status fields.
 */
package com.daldarix.yaooapatriarch.bean;

public class UploadFileJson extends StatusWithTsJson {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
