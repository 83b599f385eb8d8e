// Stand-in for DBFlow 4's From/Where query (com.raizlabs.android.dbflow.sql.language.From and Where): the
// rows of one table that match the conditions, read from SQLite with the values bound as parameters.
package com.raizlabs.android.dbflow.f.b;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.g.i;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Where<T> {
    private final Class<T> table;
    private final List<u> conditions = new ArrayList<>();

    Where(Class<T> table) {
        this.table = table;
    }

    /** where. */
    public Where<T> a(u... operators) {
        Collections.addAll(conditions, operators);
        return this;
    }

    /** querySingle: the first matching row, or null. */
    public T d() {
        List<T> list = query(" LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** hasData. */
    public boolean e(com.raizlabs.android.dbflow.g.b.g wrapper) {
        List<String> args = new ArrayList<>();
        String sql = "SELECT COUNT(*) FROM " + FlowManager.getModelAdapter(table).getTableName() + where(args);
        return DatabaseUtils.longForQuery(wrapper.database, sql, args.toArray(new String[0])) > 0;
    }

    /** async. */
    public com.raizlabs.android.dbflow.g.b.a.i<T> h() {
        return new com.raizlabs.android.dbflow.g.b.a.i<>(this);
    }

    public List<T> queryList() {
        return query("");
    }

    private List<T> query(String limit) {
        i<T> adapter = FlowManager.getModelAdapter(table);
        List<String> args = new ArrayList<>();
        String sql = "SELECT * FROM " + adapter.getTableName() + where(args) + limit;
        List<T> list = new ArrayList<>();
        Cursor cursor = adapter.getWritableDatabase().database.rawQuery(sql, args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private String where(List<String> args) {
        StringBuilder sql = new StringBuilder();
        for (int k = 0; k < conditions.size(); k++) {
            sql.append(k == 0 ? " WHERE " : " AND ");
            conditions.get(k).appendConditionToQuery(sql, args);
        }
        return sql.toString();
    }
}
