// Stand-in for DBFlow 4's com.raizlabs.android.dbflow.sql.QueryBuilder (obfuscated as f.d_2): quoting of
// names.
package com.raizlabs.android.dbflow.f;

public class d_2 {
    /** quoteIfNeeded: wraps a name in backticks unless it already is. */
    public static String f(String name) {
        return name.startsWith("`") ? name : "`" + name + "`";
    }
}
