// Stand-in for DBFlow 4's com.raizlabs.android.dbflow.config.FlowManager (DBFlow is served by no registry
// here): opens the databases of GeneratedDatabaseHolder on Android's SQLite and finds each model's adapter.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.g.i;

import java.util.HashMap;
import java.util.Map;

public class FlowManager {
    private static final Map<Class<?>, i<?>> adapters = new HashMap<>();

    /** init: opens every database, creating the tables of its models. */
    public static synchronized void a(Context context) {
        for (c_2 database : new GeneratedDatabaseHolder().databases) {
            database.open(context);
            for (i<?> adapter : database.adapters) {
                adapters.put(adapter.getModelClass(), adapter);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> i<T> getModelAdapter(Class<T> table) {
        i<T> adapter = (i<T>) adapters.get(table);
        if (adapter == null) {
            throw new IllegalStateException(table.getName() + " is not a table of an open database; call FlowManager.a(Context) first");
        }
        return adapter;
    }
}
