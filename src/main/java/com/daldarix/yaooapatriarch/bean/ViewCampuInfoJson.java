/*
 * Holds the candidate schools for a child as a list that starts empty. Each entry has a campus id,
 * student id, school name, class and an int binding status.
 */
package com.daldarix.yaooapatriarch.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Candidate schools for a child; bindingStatus 1 means the child is already bound there.
 */
public class ViewCampuInfoJson extends StatusWithTsJson {

    private List<ListBean> list = new ArrayList<>();

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String campusID;
        private String studentID;
        private String schoolName;
        private String classes;
        /**
         * An int, so an absent value reads as 0, which means not bound there.
         */
        private int bindingStatus;

        public String getCampusID() {
            return campusID;
        }

        public String getStudentID() {
            return studentID;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getClasses() {
            return classes;
        }

        public int getBindingStatus() {
            return bindingStatus;
        }
    }
}
