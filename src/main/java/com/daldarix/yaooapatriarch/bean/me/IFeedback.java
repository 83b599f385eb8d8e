/*
 * A feedback entry: id, category name, content, image URL and thumbnail lists, response status,
 * creation time, and the server side's name and reply content.
 */
package com.daldarix.yaooapatriarch.bean.me;

import java.util.List;

public interface IFeedback {

    String getFeedbackID();

    String getClassifyName();

    String getContent();

    List<String> getUrlList();

    List<String> getThumbnailList();

    String getRespondStatus();

    String getCreateTime();

    String getServerName();

    String getServerContent();
}
