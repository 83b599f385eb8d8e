/*
 * Carries one homework push object, stored as given in a public field.
 */
package com.daldarix.yaooapatriarch.event;

import com.daldarix.yaooapatriarch.bean.push.HomeworkPushJson;

public class HomeworkEvent {
    public HomeworkPushJson homework;

    public HomeworkEvent(HomeworkPushJson homework){
        this.homework = homework;
    }
}
