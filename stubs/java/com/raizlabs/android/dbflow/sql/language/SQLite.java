// Stand-in for DBFlow 4's com.raizlabs.android.dbflow.sql.language.SQLite: where queries start.
package com.raizlabs.android.dbflow.sql.language;

public class SQLite {
    public static Select select() {
        return new Select();
    }

    /** Its queries only ask whether rows exist (Where.hasData). */
    public static Select selectCountOf() {
        return new Select();
    }
}
