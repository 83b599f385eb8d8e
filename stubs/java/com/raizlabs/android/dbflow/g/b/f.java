// Stand-in for DBFlow 4's com.raizlabs.android.dbflow.structure.database.DatabaseStatement (obfuscated as
// g.b.f): a compiled SQLite statement that values are bound to.
package com.raizlabs.android.dbflow.g.b;

import android.database.sqlite.SQLiteStatement;

public class f {
    private final SQLiteStatement statement;

    public f(SQLiteStatement statement) {
        this.statement = statement;
    }

    /** bindString. */
    public void a(int index, String value) {
        statement.bindString(index, value);
    }

    /** bindNull. */
    public void a(int index) {
        statement.bindNull(index);
    }
}
