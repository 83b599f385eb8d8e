/*
 * Holds a parsed timetable as a list of day entries. Each day is split into morning, afternoon and
 * evening lists of lessons, each lesson with a number, start and end times and a subject name.
 */
package com.daldarix.yaooapatriarch.bean.student;

import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;

import java.util.ArrayList;
import java.util.List;

/**
 * A class timetable: seven days, Monday to Sunday.
 */
public class CourseTableJson extends StatusWithTsJson {

    /**
     * Has no initializer, so it is null when the table is missing. Index 0 is Monday and index 6
     * is Sunday only if all seven days arrive, since nothing here checks the size.
     */
    private List<CurriculumBean> curriculum;

    public List<CurriculumBean> getCurriculum() {
        return curriculum;
    }

    public static class CurriculumBean {
        private List<CourseBean> courseMorning = new ArrayList<>();
        private List<CourseBean> courseAfternoon = new ArrayList<>();
        private List<CourseBean> courseEvening = new ArrayList<>();

        public List<CourseBean> getCourseMorning() {
            return courseMorning;
        }

        public List<CourseBean> getCourseAfternoon() {
            return courseAfternoon;
        }

        public List<CourseBean> getCourseEvening() {
            return courseEvening;
        }

        public static class CourseBean {
            /**
             * This is text, not an int; parse it before doing arithmetic or numeric ordering.
             */
            private String num;
            private String startTime;
            private String endTime;
            private String subjectName;

            public String getNum() {
                return num;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getSubjectName() {
                return subjectName;
            }
        }
    }
}
