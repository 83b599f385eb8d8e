package com.daldarix.yaooapatriarch.bean.student;

import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;
import com.daldarix.yaooapatriarch.bean.impls.ISubject;

import java.util.ArrayList;
import java.util.List;

/**
 * The student's small exams, one entry per subject result. MajorSubjectBean is also the subject
 * result of BigExamJson and HistoryGradeJson.
 */
public class SmallExamJson extends StatusWithTsJson {

    private List<MajorSubjectBean> majorSubject = new ArrayList<>();

    public List<MajorSubjectBean> getMajorSubject() {
        return majorSubject;
    }

    /**
     * score is text: an integer, or empty while the exam is still ahead.
     */
    public static class MajorSubjectBean implements ISubject {
        private String subjectID;
        private String subjectName;
        private String score;
        private String examName;
        private String examTime;
        private String semester;

        @Override
        public String getSubjectID() {
            return subjectID;
        }

        @Override
        public String getSubjectName() {
            return subjectName;
        }

        @Override
        public String getScore() {
            return score;
        }

        @Override
        public String getExamName() {
            return examName;
        }

        @Override
        public String getExamTime() {
            return examTime;
        }

        @Override
        public String getSemester() {
            return semester;
        }
    }
}
