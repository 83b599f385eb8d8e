/*
 * Bean holding a single string value, isBack, with a getter and a setter.
 */
package com.daldarix.yaooapatriarch.bean;

public class JsBackJson {

    private String isBack;

    public String getIsBack() {
        return isBack;
    }

    public void setIsBack(String isBack) {
        this.isBack = isBack;
    }
}
