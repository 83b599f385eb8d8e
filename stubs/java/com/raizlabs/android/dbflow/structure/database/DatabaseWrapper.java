// Stand-in for DBFlow 4's com.raizlabs.android.dbflow.structure.database.DatabaseWrapper: the open
// SQLite database.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseWrapper {
    public final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }
}
