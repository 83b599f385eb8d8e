// Stand-in for DBFlow 4's com.raizlabs.android.dbflow.config.FlowManager (DBFlow is served by no registry
// here): opens the databases of GeneratedDatabaseHolder on Android's SQLite and finds each model's adapter.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

public class FlowManager {
    private static final Map<Class<?>, ModelAdapter<?>> adapters = new HashMap<>();

    /** Opens every database, creating the tables of its models. */
    public static synchronized void init(Context context) {
        for (DatabaseDefinition database : new GeneratedDatabaseHolder().databases) {
            database.open(context);
            for (ModelAdapter<?> adapter : database.adapters) {
                adapters.put(adapter.getModelClass(), adapter);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) adapters.get(table);
        if (adapter == null) {
            throw new IllegalStateException(table.getName() + " is not a table of an open database; call FlowManager.init(Context) first");
        }
        return adapter;
    }
}
