// Stand-in for DBFlow 4's com.raizlabs.android.dbflow.structure.ModelAdapter (obfuscated as g.i): what
// the generated sql/*_Table classes implement, and the save that BaseModel runs through them.
package com.raizlabs.android.dbflow.g;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.c_2;
import com.raizlabs.android.dbflow.f.b.a.a_2;
import com.raizlabs.android.dbflow.f.b.a.f;
import com.raizlabs.android.dbflow.g.b.g;

import java.util.ArrayList;
import java.util.List;

public abstract class i<T> {
    private final c_2 definition;

    public i(c_2 definition) {
        this.definition = definition;
    }

    public g getWritableDatabase() {
        return definition.getWritableDatabase();
    }

    /** Updates the row with the model's primary key, or inserts one; values are bound as parameters. */
    public boolean save(T model) {
        g wrapper = getWritableDatabase();
        synchronized (definition) {
            if (exists(model, wrapper)) {
                ContentValues values = new ContentValues();
                bindToContentValues(values, model);
                StringBuilder where = new StringBuilder();
                List<String> args = new ArrayList<>();
                getPrimaryConditionClause(model).appendConditionToQuery(where, args);
                return wrapper.database.update(getTableName(), values, where.toString(), args.toArray(new String[0])) > 0;
            }
            SQLiteStatement statement = wrapper.database.compileStatement(getInsertStatementQuery());
            try {
                bindToInsertStatement(new com.raizlabs.android.dbflow.g.b.f(statement), model, 0);
                return statement.executeInsert() != -1;
            } finally {
                statement.close();
            }
        }
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract a_2 getProperty(String columnName);

    public abstract f[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues contentValues, T model);

    public abstract void bindToContentValues(ContentValues contentValues, T model);

    public abstract void bindToInsertStatement(com.raizlabs.android.dbflow.g.b.f statement, T model, int start);

    public abstract void bindToStatement(com.raizlabs.android.dbflow.g.b.f statement, T model);

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract boolean exists(T model, g wrapper);

    public abstract com.raizlabs.android.dbflow.f.b.g getPrimaryConditionClause(T model);

    public abstract T newInstance();
}
