package com.raizlabs.android.dbflow.g.c;

import android.database.Cursor;

/**
 * Description: Receives a {@link Cursor}.
 */
public interface b_2 {

    /**
     * The interface sets no rule on who closes the cursor after the call.
     */
    void a(Cursor cursor);
}
