// Stand-in for DBFlow 4's com.raizlabs.android.dbflow.sql.QueryBuilder: quoting of names.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {
    /** Wraps a name in backticks unless it already is. */
    public static String quoteIfNeeded(String name) {
        return name.startsWith("`") ? name : "`" + name + "`";
    }
}
