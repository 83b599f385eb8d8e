/*
 * Holds one subject's parsed results as a list of SmallExamJson subject beans; with no
 * initializer, the list is null when absent.
 */
package com.daldarix.yaooapatriarch.bean.student;

import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;

import java.util.List;

/**
 * One subject's results over time.
 */
public class HistoryGradeJson extends StatusWithTsJson {

    private List<SmallExamJson.MajorSubjectBean> performances;

    public List<SmallExamJson.MajorSubjectBean> getPerformances() {
        return performances;
    }
}
