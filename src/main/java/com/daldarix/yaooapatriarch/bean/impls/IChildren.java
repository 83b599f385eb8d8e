/*
 * Read-only child profile: child, student, class and campus ids, name, avatar, sex, school, class
 * name, and an int state status.
 */
package com.daldarix.yaooapatriarch.bean.impls;

public interface IChildren {
    String getClasses();

    String getStudentID();

    String getChildID();

    String getChildName();

    String getChildAvatar();

    String getSchoolName();

    String getClassID();

    String getChildSex();

    String getCampusID();

    int getStateStatus();
}
