/*
 * Describes an exam by name and time, together with the list of ISubject entries it covers.
 */
package com.daldarix.yaooapatriarch.bean.impls;

import java.util.List;

public interface IBigExam {
    String getBigExamName();

    String getBigExamTime();

    List<ISubject> getMajorSubject();
}
