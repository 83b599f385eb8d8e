// Stand-in for DBFlow 4's com.raizlabs.android.dbflow.sql.language.OperatorGroup (obfuscated as f.b.g):
// conditions joined with AND.
package com.raizlabs.android.dbflow.f.b;

import java.util.ArrayList;
import java.util.List;

public class g implements u {
    private final List<u> conditions = new ArrayList<>();

    /** clause. */
    public static g i() {
        return new g();
    }

    /** and. */
    public g c(u condition) {
        conditions.add(condition);
        return this;
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<String> args) {
        sql.append('(');
        for (int k = 0; k < conditions.size(); k++) {
            if (k > 0) {
                sql.append(" AND ");
            }
            conditions.get(k).appendConditionToQuery(sql, args);
        }
        sql.append(')');
    }
}
