// Stand-in for DBFlow 4's com.raizlabs.android.dbflow.sql.language.SQLOperator: a condition
// of a WHERE clause.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    /** Appends this condition to sql, with a ? for each value, and the values to args. */
    void appendConditionToQuery(StringBuilder sql, List<String> args);
}
