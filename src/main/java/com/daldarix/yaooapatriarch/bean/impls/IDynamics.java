/*
 * A feed post: author, text, images with separate URL and thumbnail lists, liking users and
 * comments. It also holds like and comment flags as ints, an upload status, a type string, the
 * creation time and a deletion flag.
 */
package com.daldarix.yaooapatriarch.bean.impls;

import java.util.List;

public interface IDynamics {

    String getDynamicID();

    IUser getUser();

    int upLoadedStatus();

    String getCtype();

    List<IUser> getLikeUsers();

    String getText();

    List<String> getImages();

    List<IComment> getComments();

    int getIsLike();

    int getIsComments();

    String getCreateTime();

    List<String> getUrlList();

    List<String> getThumbnailList();

    int getCanDeleteDynamic();
}
