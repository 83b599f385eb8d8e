/*
 * Holds the parent's children as ChildrensBean rows, each exposing class, school, campus, ids,
 * name, avatar, sex and binding state through IChildren, so views can depend on the interface
 * alone. A profile-completion URL string comes with the list.
 */
package com.daldarix.yaooapatriarch.bean;

import com.daldarix.yaooapatriarch.bean.impls.IChildren;

import java.util.List;

/**
 * The parent's children. studentInfoReplenish is the page URL for completing a student's profile.
 */
public class ChildrenListJson extends StatusWithTsJson {

    /**
     * Not initialized, so getChildrens returns null until set.
     */
    private List<ChildrensBean> childrens;
    private String studentInfoReplenish;

    public List<ChildrensBean> getChildrens() {
        return childrens;
    }

    public String getStudentInfoReplenish() {
        return studentInfoReplenish;
    }

    /**
     * stateStatus 1 means bound to a school, 0 unbound; childSex "0" boy, "1" girl.
     */
    public static class ChildrensBean implements IChildren {
        private String classes;
        private String studentID;
        private String childID;
        private String childName;
        private String childAvatar;
        private String schoolName;
        private String classID;
        /**
         * A string, so it is compared with "0" or "1" as text, not as a number.
         */
        private String childSex;
        private String campusID;
        /**
         * An int, so an absent value reads as 0, the unbound case.
         */
        private int stateStatus;

        @Override
        public String getClasses() {
            return classes;
        }

        @Override
        public String getStudentID() {
            return studentID;
        }

        @Override
        public String getChildID() {
            return childID;
        }

        @Override
        public String getChildName() {
            return childName;
        }

        @Override
        public String getChildAvatar() {
            return childAvatar;
        }

        @Override
        public String getSchoolName() {
            return schoolName;
        }

        @Override
        public String getClassID() {
            return classID;
        }

        @Override
        public String getChildSex() {
            return childSex;
        }

        @Override
        public String getCampusID() {
            return campusID;
        }

        @Override
        public int getStateStatus() {
            return stateStatus;
        }
    }
}
