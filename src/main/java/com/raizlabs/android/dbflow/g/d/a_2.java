/*
 * Abstract model whose persistence calls all go through the Uris declared by interface d, passing
 * that Uri and this model to static c_2 helpers. delete, insert and update each make a single
 * call. save first calls the update helper and calls the insert helper only when that returns 0.
 * exists and load query the d() Uri with the model adapter's primary-key condition. Each query
 * closes its cursor before returning.
 */
package com.raizlabs.android.dbflow.g.d;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.f.b.g;

public abstract class a_2<TProviderModel extends a_2> extends com.raizlabs.android.dbflow.g.b_2
        implements d {

    @Override
    public void delete() {
        c_2.c(a(), this);
    }

    @Override
    public void save() {
        // an update that touches no row falls back to an insert
        if (c_2.b(c(), this) == 0) {
            c_2.a(b(), this);
        }
    }

    @Override
    public void update() {
        c_2.b(c(), this);
    }

    @Override
    public long insert() {
        c_2.a(b(), this);
        // Returns 0 whatever the insert helper did, so callers get no row id from this method.
        return 0;
    }

    @Override
    public boolean exists() {
        boolean retVal = false;
        Cursor cursor = c_2.a(FlowManager.c().getContentResolver(),
                d(), getModelAdapter().getPrimaryConditionClause(this), "");
        // A null cursor and an empty cursor both count as "does not exist". A single matching row
        // gives true.
        if (cursor != null && cursor.getCount() > 0) {
            retVal = true;
        }

        if (cursor != null) {
            cursor.close();
        }
        return retVal;
    }

    @Override
    public void a(g condition, String orderBy, String... orderBasProperties) {
        Cursor cursor = c_2
                .a(FlowManager.c().getContentResolver(), d(), condition, orderBy, orderBasProperties);
        // When moveToFirst fails, the model's fields are left untouched. Otherwise only the first
        // row is copied into this.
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
        // Loading by primary key is the general condition query, using this model's own key
        // condition and an empty orderBy.
        a(getModelAdapter().getPrimaryConditionClause(this), "");
    }

}
