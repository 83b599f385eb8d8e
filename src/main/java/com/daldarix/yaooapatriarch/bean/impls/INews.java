/*
 * A news item: id, source type and source name, comment, like and read counts, title, creation
 * time, cover, page URL and a position relation type string.
 */
package com.daldarix.yaooapatriarch.bean.impls;

public interface INews {
    String getInfoID();

    int getFromType();

    int getCmtCount();

    int getLikeCount();

    int getReadCount();

    String getTitle();

    String getCreateTime();

    String getComeFrom();

    String getCover();

    String getInfoUrl();

    String getPositionRelType();

}
