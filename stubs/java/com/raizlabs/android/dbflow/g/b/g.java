// Stand-in for DBFlow 4's com.raizlabs.android.dbflow.structure.database.DatabaseWrapper (obfuscated as
// g.b.g): the open SQLite database.
package com.raizlabs.android.dbflow.g.b;

import android.database.sqlite.SQLiteDatabase;

public class g {
    public final SQLiteDatabase database;

    public g(SQLiteDatabase database) {
        this.database = database;
    }
}
