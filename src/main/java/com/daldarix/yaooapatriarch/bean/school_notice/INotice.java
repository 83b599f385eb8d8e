/*
 * Read-only view of one notice addressed to a student: student, campus and office it came from,
 * title, content, read flag, creation time and type strings.
 */
package com.daldarix.yaooapatriarch.bean.school_notice;

public interface INotice {

    String getNotifyID();

    String getStudentID();

    String getStudentName();

    String getCampusID();

    String getCampusName();

    String getOfficeName();

    String getOfficeID();

    String getTitle();

    String getContent();

    /**
     * SchoolNoticeActivity treats "0" as unread and sets "1" once the notice is opened.
     */
    String getReadFlag();

    String getCreateTime();

    /**
     * SchoolNoticeActivity opens the unpaid bill list for "0" and the notice detail screen for
     * "1".
     */
    String getType();

    String getTypeValue();
}
