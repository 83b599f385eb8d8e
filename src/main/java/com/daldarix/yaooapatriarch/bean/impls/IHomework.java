/*
 * A homework entry: id, upload time as a long, int status, subject name, class and content.
 */
package com.daldarix.yaooapatriarch.bean.impls;

public interface IHomework {

    String getHomeworkID();


    long getUploadTime();

    int getStatus();

    String getSubjectName();

    String getClasses();

    String getContent();


}
