// Stand-in for DBFlow 4's com.raizlabs.android.dbflow.sql.language.property.BaseProperty (obfuscated as
// f.b.a.a_2): a named column.
package com.raizlabs.android.dbflow.f.b.a;

public abstract class a_2 implements f {
    protected final String columnName;

    protected a_2(String columnName) {
        this.columnName = columnName;
    }
}
