package com.daldarix.yaooapatriarch.bean;

/**
 * Profile of any teacher or parent, used for private chat titles and avatars.
 */
public class UserJson extends StatusWithTsJson {

    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        private String userID;
        private String name;
        private String avatar;

        public String getUserID() {
            return userID;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
