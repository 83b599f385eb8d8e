// Stand-in for DBFlow 4's com.raizlabs.android.dbflow.sql.language.property.Property: a typed
// column whose conditions bind their values as parameters.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;

import java.util.List;

public class Property<T> extends BaseProperty {
    public Property(Class<?> table, String columnName) {
        super(columnName);
    }

    /** column = value (IS NULL for null). */
    public SQLOperator eq(final T value) {
        return new SQLOperator() {
            @Override
            public void appendConditionToQuery(StringBuilder sql, List<String> args) {
                sql.append(QueryBuilder.quoteIfNeeded(columnName));
                if (value == null) {
                    sql.append(" IS NULL");
                } else {
                    sql.append("=?");
                    args.add(String.valueOf(value));
                }
            }
        };
    }

    /** The same condition as eq. */
    public SQLOperator is(T value) {
        return eq(value);
    }
}
