package com.daldarix.yaooapatriarch.bean.push;

/**
 * The type of a common push: 1 web page, 4 dialog.
 */
public class CommonPushJson {

    private int type;

    public int getType() {
        return type;
    }
}
