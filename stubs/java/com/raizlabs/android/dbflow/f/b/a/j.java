// Stand-in for DBFlow 4's com.raizlabs.android.dbflow.sql.language.property.Property (obfuscated as
// f.b.a.j): a typed column whose conditions bind their values as parameters.
package com.raizlabs.android.dbflow.f.b.a;

import com.raizlabs.android.dbflow.f.b.u;
import com.raizlabs.android.dbflow.f.d_2;

import java.util.List;

public class j<T> extends a_2 {
    public j(Class<?> table, String columnName) {
        super(columnName);
    }

    /** eq: column = value (IS NULL for null). */
    public u c(final T value) {
        return new u() {
            @Override
            public void appendConditionToQuery(StringBuilder sql, List<String> args) {
                sql.append(d_2.f(columnName));
                if (value == null) {
                    sql.append(" IS NULL");
                } else {
                    sql.append("=?");
                    args.add(String.valueOf(value));
                }
            }
        };
    }

    /** is: the same condition as eq. */
    public u b(T value) {
        return c(value);
    }
}
