/*
 * Read-only view of one voting user; every field, the vote time included, is a string.
 */
package com.daldarix.yaooapatriarch.bean.message;

public interface IVoteUser {
    /**
     * 投票用户的id
     */
    String getUserID();

    /**
     * 投票用户的昵称
     */
    String getNick();

    /**
     * 投票用户的头像
     */
    String getAvatar();
    /**
     * 类型
     */
    String getType();
    /**
     * 投票时间
     */
    String getVoteTime();

}
