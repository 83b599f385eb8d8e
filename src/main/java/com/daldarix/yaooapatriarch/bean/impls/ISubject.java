/*
 * One subject's result: subject id and name, score as a String, exam name and time, and semester.
 */
package com.daldarix.yaooapatriarch.bean.impls;

public interface ISubject {
    String getSubjectID();

    String getSubjectName();


    String getScore();

    String getExamName() ;

    String getExamTime();

    String getSemester();


}
