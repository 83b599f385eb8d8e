/*
 * Model that first runs the inherited insert, save, delete or update and then calls a static c_2
 * helper with this model and the matching Uri from interface d. save checks existence before
 * writing, so its choice between the update Uri and the insert Uri reflects the state before the
 * write. Loading queries the d() Uri and copies the first row into this through the model adapter.
 */
package com.raizlabs.android.dbflow.g.d;

import android.content.ContentResolver;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.f.b.g;

public abstract class b_2 extends com.raizlabs.android.dbflow.g.b_2 implements
        d {

    @Override
    public long insert() {
        // The return value is the inherited insert's result. The later c_2 call does not change
        // it.
        long r = super.insert();
        c_2.a(b(), this);
        return r;
    }

    @Override
    public void save() {
        // exists() runs before super.save() writes the row and chooses between the update and the
        // insert Uri.
        boolean exists = exists();
        super.save();
        if (exists) {
            c_2.b(c(), this);
        } else {
            c_2.a(b(), this);
        }
    }

    @Override
    public void delete() {
        // The inherited delete runs before the delete Uri call, and the same order holds for
        // insert, update and save.
        super.delete();
        c_2.c(a(), this);
    }

    @Override
    public void update() {
        super.update();
        c_2.b(c(), this);
    }

    @Override
    public void a(g condition, String orderBy, String... orderBasProperties) {
        ContentResolver contentResolver = FlowManager.c().getContentResolver();
        Cursor cursor = c_2
                .a(contentResolver, d(),
                        condition, orderBy, orderBasProperties);
        // An empty or null cursor leaves the model's fields unchanged. Otherwise only the first
        // row is loaded.
        if (cursor != null && cursor.moveToFirst()) {
            //noinspection unchecked
            getModelAdapter().loadFromCursor(cursor, this);
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public void load() {
        // Loads by this model's primary-key condition with an empty orderBy, through the method
        // above.
        a(getModelAdapter().getPrimaryConditionClause(this), "");
    }

}
