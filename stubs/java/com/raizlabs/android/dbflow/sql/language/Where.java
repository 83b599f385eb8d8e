// Stand-in for DBFlow 4's From/Where query (com.raizlabs.android.dbflow.sql.language.From and Where): the
// rows of one table that match the conditions, read from SQLite with the values bound as parameters.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Where<T> {
    private final Class<T> table;
    private final List<SQLOperator> conditions = new ArrayList<>();

    Where(Class<T> table) {
        this.table = table;
    }

    public Where<T> where(SQLOperator... operators) {
        Collections.addAll(conditions, operators);
        return this;
    }

    /** The first matching row, or null. */
    public T querySingle() {
        List<T> list = query(" LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        List<String> args = new ArrayList<>();
        String sql = "SELECT COUNT(*) FROM " + FlowManager.getModelAdapter(table).getTableName() + where(args);
        return DatabaseUtils.longForQuery(wrapper.database, sql, args.toArray(new String[0])) > 0;
    }

    public AsyncQuery<T> async() {
        return new AsyncQuery<>(this);
    }

    public List<T> queryList() {
        return query("");
    }

    private List<T> query(String limit) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<String> args = new ArrayList<>();
        String sql = "SELECT * FROM " + adapter.getTableName() + where(args) + limit;
        List<T> list = new ArrayList<>();
        // Values are bound as ? arguments here, while DBFlow writes them, escaped, into the SQL
        // text itself.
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
