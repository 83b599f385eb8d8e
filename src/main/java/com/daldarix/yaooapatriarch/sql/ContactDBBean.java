package com.daldarix.yaooapatriarch.sql;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A contact row of the `ContactDBBean` table of AppDataBase (see ContactDBBean_Table).
 */
public class ContactDBBean extends BaseModel {

    String id;

    String name;

    String phone;

    String avatar;

    String postion;

    String teachSubject;
}
