/*
 * A cloud coin task: id, title, type, gold reward as an int, task URL, icon, and a completion flag
 * stored as a String.
 */
package com.daldarix.yaooapatriarch.bean.me;

public interface ICloudCoinTask {

    String getId();

    String getTitle();

    String getType();

    int getTaskGold();

    String getTaskUrl();

    String getIcon();

    String getIsComplete();
}
