// Stand-in for DBFlow 4's com.raizlabs.android.dbflow.sql.language.OperatorGroup: conditions
// joined with AND.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup implements SQLOperator {
    private final List<SQLOperator> conditions = new ArrayList<>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    /**
     * Only AND is available in this stub; DBFlow's OperatorGroup also offers or() for OR.
     */
    public OperatorGroup and(SQLOperator condition) {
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
