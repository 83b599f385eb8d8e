// Stand-in for DBFlow 4's com.raizlabs.android.dbflow.sql.language.property.IProperty (obfuscated as
// f.b.a.f): a column of a table.
package com.raizlabs.android.dbflow.f.b.a;

public interface f {
}
