package com.raizlabs.android.dbflow.g.c;

import com.raizlabs.android.dbflow.g.b.f;

/**
 * Description: Receives a {@link f}.
 */
public interface c_2 {

    /**
     * Both methods take an f; the interface sets no call order between them.
     */
    void a(f model);

    void b(f model);
}
