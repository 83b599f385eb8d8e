/*
 * Holds the parsed big exams, each with a name, a time and its subject results, exposed through
 * IBigExam.
 */
package com.daldarix.yaooapatriarch.bean.student;

import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;
import com.daldarix.yaooapatriarch.bean.impls.IBigExam;
import com.daldarix.yaooapatriarch.bean.impls.ISubject;

import java.util.ArrayList;
import java.util.List;

/**
 * The student's big exams, each with its subject results.
 */
public class BigExamJson extends StatusWithTsJson {

    private List<ExamBean> exam = new ArrayList<>();

    public List<ExamBean> getExam() {
        return exam;
    }

    public static class ExamBean implements IBigExam {
        private String bigExamName;
        private String bigExamTime;
        /**
         * Reuses SmallExamJson's subject bean and starts empty, so an exam without subjects reads
         * as an empty list.
         */
        private List<SmallExamJson.MajorSubjectBean> majorSubject = new ArrayList<>();

        @Override
        public String getBigExamName() {
            return bigExamName;
        }

        @Override
        public String getBigExamTime() {
            return bigExamTime;
        }

        @Override
        public List<ISubject> getMajorSubject() {
            // Returns the backing list itself, reinterpreted as ISubject without copying; only
            // MajorSubjectBean elements belong in it.
            return (List<ISubject>) (List<?>) majorSubject;
        }
    }
}
