package com.daldarix.yaooapatriarch.bean;

/**
 * group is null when the child was not matched to a school class.
 */
public class BindChildJson extends StatusWithTsJson {

    private UserLoginJson.GroupsBean group;

    public UserLoginJson.GroupsBean getGroup() {
        return group;
    }
}
