/*
 * A past notice with the sender's name, its content, and its creation moment as both a date string
 * and a long.
 */
package com.daldarix.yaooapatriarch.bean.impls;

public interface IHistoryNotice {
    String getUserName();

    String getContent();

    String getCreateDate();

    long getCreateTime();
}
