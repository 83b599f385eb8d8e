/*
 * A comment with its id, its author, the referenced user, its text, its creation time and a
 * deletion flag stored as a String.
 */
package com.daldarix.yaooapatriarch.bean.impls;

public interface IComment{

    String getCommentID();

    IUser getUser();

    IUser getRefUser();

    String getText();

    String getCanDeleteComment();

    String getCreateTime();
}
