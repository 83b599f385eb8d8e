// Stand-in for DBFlow 4's com.raizlabs.android.dbflow.config.DatabaseDefinition (obfuscated as config.c_2):
// one SQLite database, its name, version and model adapters.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.g.b.g;
import com.raizlabs.android.dbflow.g.i;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    private final String name;
    private final int version;
    final List<i<?>> adapters = new ArrayList<>();
    private g database;

    public c_2(String name, int version) {
        this.name = name;
        this.version = version;
    }

    void addModelAdapter(i<?> adapter) {
        adapters.add(adapter);
    }

    /** Opens the file NAME.db; on create and on upgrade it runs every table's creation query. */
    void open(Context context) {
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, name + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (i<?> adapter : adapters) {
                    db.execSQL(adapter.getCreationQuery());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                onCreate(db);
            }
        };
        database = new g(helper.getWritableDatabase());
    }

    public g getWritableDatabase() {
        return database;
    }
}
