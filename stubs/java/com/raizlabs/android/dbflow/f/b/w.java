// Stand-in for DBFlow 4's com.raizlabs.android.dbflow.sql.language.Select (obfuscated as f.b.w).
package com.raizlabs.android.dbflow.f.b;

public class w {
    /** from. */
    public <T> Where<T> a(Class<T> table) {
        return new Where<>(table);
    }
}
