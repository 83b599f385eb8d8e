// Stand-in for DBFlow 4's com.raizlabs.android.dbflow.sql.language.Select.
package com.raizlabs.android.dbflow.sql.language;

public class Select {
    public <T> Where<T> from(Class<T> table) {
        return new Where<>(table);
    }
}
