/*
 * Holds one child's record in two parts. detail carries avatar, name, gender, birthday,
 * relationship and card number as strings. bind carries the school binding and the other parents
 * linked to the child. Neither part is initialized, so either may be null, while bind's
 * otherParents list starts empty.
 */
package com.daldarix.yaooapatriarch.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One child's details and binding. detail.relationship is 1-based, while
 * otherParents[].otherRelationship is read as a 0-based index.
 */
public class ChildInfoJson extends StatusWithTsJson {

    private DetailBean detail;
    private BindBean bind;

    public DetailBean getDetail() {
        return detail;
    }

    public BindBean getBind() {
        return bind;
    }

    public static class DetailBean {
        private String avatar;
        private String name;
        private String gender;
        private String birthday;
        /**
         * Stored as a string; turning it into a list index is left to callers, which for a 1-based
         * value such as "2" means subtracting one to get index 1.
         */
        private String relationship;
        private String cardNum;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getGender() {
            return gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getRelationship() {
            return relationship;
        }

        public String getCardNum() {
            return cardNum;
        }
    }

    /**
     * schoolStatic 0 means no school; studentID is null while the child is not bound.
     */
    public static class BindBean {
        /**
         * Starts empty, so getOtherParents returns an empty list rather than null unless replaced.
         */
        private List<OtherParentsBean> otherParents = new ArrayList<>();
        /**
         * An int, unlike the string ids beside it, so an absent value reads as 0.
         */
        private int schoolStatic;
        private String school;
        private String schoolID;
        private String studentID;

        public List<OtherParentsBean> getOtherParents() {
            return otherParents;
        }

        public int getSchoolStatic() {
            return schoolStatic;
        }

        public String getSchool() {
            return school;
        }

        public String getSchoolID() {
            return schoolID;
        }

        public String getStudentID() {
            return studentID;
        }

        public static class OtherParentsBean {
            private String otherAvatar;
            private String otherName;
            /**
             * Also a string; read as 0-based, "2" is used directly as index 2, one off from how
             * detail.relationship is read.
             */
            private String otherRelationship;

            public String getOtherAvatar() {
                return otherAvatar;
            }

            public String getOtherName() {
                return otherName;
            }

            public String getOtherRelationship() {
                return otherRelationship;
            }
        }
    }
}
