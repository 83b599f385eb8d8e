/*
 * Holds the database name and schema version as shared constants.
 */
package com.daldarix.yaooapatriarch.sql;

public class AppDataBase {

    public static final String NAME = "AppDatabase";

    public static final int VERSION = 2;
}
