// Stand-in for DBFlow 4's com.raizlabs.android.dbflow.config.DatabaseDefinition: one
// SQLite database, its name, version and model adapters.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseDefinition {
    private final String name;
    private final int version;
    final List<ModelAdapter<?>> adapters = new ArrayList<>();
    private DatabaseWrapper database;

    public DatabaseDefinition(String name, int version) {
        this.name = name;
        this.version = version;
    }

    void addModelAdapter(ModelAdapter<?> adapter) {
        adapters.add(adapter);
    }

    /** Opens the file NAME.db; on create and on upgrade it runs every table's creation query. */
    void open(Context context) {
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, name + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (ModelAdapter<?> adapter : adapters) {
                    db.execSQL(adapter.getCreationQuery());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                onCreate(db);
            }
        };
        database = new DatabaseWrapper(helper.getWritableDatabase());
    }

    public DatabaseWrapper getWritableDatabase() {
        // This stays null until open has run, unlike DBFlow, whose getWritableDatabase opens its
        // helper on first use.
        return database;
    }
}
