package com.raizlabs.android.dbflow.g.d;

import android.net.Uri;

import com.raizlabs.android.dbflow.f.b.g;

/**
 * Description: Denotes the expected methods of a {@link a_2} and {@link b_2}
 */
public interface d {

    /**
     * Description: The {@link Uri} for update statements.
     *
     * @return
     */
    Uri c();

    /**
     * Description: The {@link Uri} for insert statements.
     *
     * @return
     */
    Uri b();

    /**
     * Description: The {@link Uri} for delete statements.
     *
     * @return
     */
    Uri a();

    /**
     * Description: The {@link Uri} for query statements.
     *
     * @return
     */
    Uri d();


    /**
     * Description: Uses primary key conditions to load the model.
     */
    void load();

    /**
     * Loads data into this model based on the {@link g} passed in.
     *
     * @param condition
     * @param orderBy
     * @param orderBasProperties
     */
    void a(g condition, String orderBy, String... orderBasProperties);
}
