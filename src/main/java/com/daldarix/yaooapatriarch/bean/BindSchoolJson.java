package com.daldarix.yaooapatriarch.bean;

/**
 * The class group the caller joined by binding a school or accepting an invitation.
 */
public class BindSchoolJson extends StatusWithTsJson {

    private UserLoginJson.GroupsBean group;

    public UserLoginJson.GroupsBean getGroup() {
        return group;
    }
}
