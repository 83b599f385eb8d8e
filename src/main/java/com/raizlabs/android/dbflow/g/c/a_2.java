package com.raizlabs.android.dbflow.g.c;

import android.content.ContentValues;

/**
 * Description: Receives a model's {@link ContentValues}.
 */
public interface a_2 {

    void a(ContentValues values);

    void b(ContentValues values);
}
