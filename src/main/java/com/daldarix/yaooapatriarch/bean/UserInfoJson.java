package com.daldarix.yaooapatriarch.bean;

/**
 * The logged-in parent's account state; user.status other than 0 forces a logout.
 */
public class UserInfoJson extends StatusWithTsJson {

    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
