/*
 * Minimal user view with id, nick and avatar, shared by comments and dynamics.
 */
package com.daldarix.yaooapatriarch.bean.impls;

public interface IUser {

    String getUserID();

    String getNick();

    String getAvatar();
}
