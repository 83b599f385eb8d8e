// Stand-in for DBFlow 4's asynchronous query, com.raizlabs.android.dbflow.structure.database.transaction
// .QueryTransaction (obfuscated as g.b.a.i): runs the query on a background thread and hands the rows to
// its callback on the main thread.
package com.raizlabs.android.dbflow.g.b.a;

import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.f.b.Where;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class i<T> {
    /** QueryResultListCallback. */
    public interface c_2<T> {
        void a(i transaction, List<T> list);
    }

    private final Where<T> query;
    private c_2<T> callback;

    public i(Where<T> query) {
        this.query = query;
    }

    /** queryListResultCallback. */
    public i<T> a(c_2<T> callback) {
        this.callback = callback;
        return this;
    }

    /** execute. */
    public void b() {
        Schedulers.single().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                final List<T> list = query.queryList();
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.a(i.this, list);
                        }
                    });
                }
            }
        });
    }
}
