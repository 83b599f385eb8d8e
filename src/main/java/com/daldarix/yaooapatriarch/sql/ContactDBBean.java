package com.daldarix.yaooapatriarch.sql;

import com.raizlabs.android.dbflow.g.b_2;

/**
 * A contact row of the `ContactDBBean` table of AppDataBase (see ContactDBBean_Table).
 */
public class ContactDBBean extends b_2 {

    String id;

    String name;

    String phone;

    String avatar;

    String postion;

    String teachSubject;
}
