package com.daldarix.yaooapatriarch.sql;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A user's id, name and avatar URL, kept in the `UserInfoDBBean` table of AppDataBase (see
 * UserInfoDBBean_Table) so names and avatars survive restarts.
 */
public class UserInfoDBBean extends BaseModel {

    String id;

    String name;

    String avator;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }
}
