// Stand-in for DBFlow 4's com.raizlabs.android.dbflow.sql.language.property.BaseProperty: a named
// column.
package com.raizlabs.android.dbflow.sql.language.property;

public abstract class BaseProperty implements IProperty {
    protected final String columnName;

    protected BaseProperty(String columnName) {
        this.columnName = columnName;
    }
}
