// Stand-in for DBFlow 4's com.raizlabs.android.dbflow.sql.language.SQLite (obfuscated as f.b.v): where
// queries start.
package com.raizlabs.android.dbflow.f.b;

public class v {
    /** select. */
    public static w a() {
        return new w();
    }

    /** selectCountOf: its queries only ask whether rows exist (Where.e). */
    public static w b() {
        return new w();
    }
}
