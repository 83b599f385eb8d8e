/*
 * Holds the login result: a key, an upload token, a download base URL, a session token, a help
 * URL, the user profile and the group list. The user and group beans have setters, so the held
 * copy can be changed in place, for example after a profile edit. The top-level strings have
 * getters only. groups is mutable, and BindChildJson and BindSchoolJson return this same
 * GroupsBean type, so their group can go straight into it.
 */
package com.daldarix.yaooapatriarch.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Login and register result, also kept in preferences as JSON. groups starts empty because callers
 * add to it and clear it.
 */
public class UserLoginJson extends StatusWithTsJson {

    /**
     * Read only through get_key; like the other top-level strings it has no setter.
     */
    private String _key;
    private String uptoken;
    private String qiniuDownLoadURL;
    private String token;
    private String parentUserHelpURL;
    private UserBean user;
    private List<GroupsBean> groups = new ArrayList<>();

    public String get_key() {
        return _key;
    }

    public String getUptoken() {
        return uptoken;
    }

    public String getQiniuDownLoadURL() {
        return qiniuDownLoadURL;
    }

    public String getToken() {
        return token;
    }

    public String getParentUserHelpURL() {
        return parentUserHelpURL;
    }

    public UserBean getUser() {
        return user;
    }

    public List<GroupsBean> getGroups() {
        return groups;
    }

    /**
     * userID and phone have no setters and keep their loaded values, while name, avatar, sex,
     * schooling and work unit can be changed.
     */
    public static class UserBean {
        private String userID;
        private String name;
        private String avatar;
        private String phone;
        /**
         * A string, so sex codes are compared as text.
         */
        private String sex;
        private String schooling;
        private String workUnit;

        public String getUserID() {
            return userID;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getPhone() {
            return phone;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getSchooling() {
            return schooling;
        }

        public void setSchooling(String schooling) {
            this.schooling = schooling;
        }

        public String getWorkUnit() {
            return workUnit;
        }

        public void setWorkUnit(String workUnit) {
            this.workUnit = workUnit;
        }
    }

    /**
     * A class chat group; GID is the group conversation's target id.
     */
    public static class GroupsBean {
        /**
         * Every field has a setter, so a group can be built or edited in the app and added to
         * groups, not only loaded.
         */
        private String GID;
        private String title;
        private String avatar;
        private String studentName;

        public String getGID() {
            return GID;
        }

        public void setGID(String GID) {
            this.GID = GID;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }
    }
}
