// Stand-in for DBFlow 4's com.raizlabs.android.dbflow.structure.ModelAdapter: what the
// generated sql/*_Table classes implement, and the save that BaseModel runs through them.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class ModelAdapter<T> {
    private final DatabaseDefinition definition;

    public ModelAdapter(DatabaseDefinition definition) {
        this.definition = definition;
    }

    public DatabaseWrapper getWritableDatabase() {
        return definition.getWritableDatabase();
    }

    /** Updates the row with the model's primary key, or inserts one; values are bound as parameters. */
    public boolean save(T model) {
        DatabaseWrapper wrapper = getWritableDatabase();
        synchronized (definition) {
            if (exists(model, wrapper)) {
                ContentValues values = new ContentValues();
                bindToContentValues(values, model);
                StringBuilder where = new StringBuilder();
                List<String> args = new ArrayList<>();
                getPrimaryConditionClause(model).appendConditionToQuery(where, args);
                return wrapper.database.update(getTableName(), values, where.toString(), args.toArray(new String[0])) > 0;
            }
            // Unlike DBFlow, an insert here neither writes the new row id back into the model nor
            // notifies model change listeners.
            SQLiteStatement statement = wrapper.database.compileStatement(getInsertStatementQuery());
            try {
                bindToInsertStatement(new DatabaseStatement(statement), model, 0);
                return statement.executeInsert() != -1;
            } finally {
                statement.close();
            }
        }
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract BaseProperty getProperty(String columnName);

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues contentValues, T model);

    public abstract void bindToContentValues(ContentValues contentValues, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, T model);

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    public abstract T newInstance();
}
