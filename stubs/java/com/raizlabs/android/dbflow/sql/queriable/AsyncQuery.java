// Stand-in for DBFlow 4's com.raizlabs.android.dbflow.sql.queriable.AsyncQuery: runs the query on a
// background thread and hands the rows to its callback on the main thread.
package com.raizlabs.android.dbflow.sql.queriable;

import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AsyncQuery<T> {
    private final Where<T> query;
    private QueryTransaction.QueryResultListCallback<T> callback;

    public AsyncQuery(Where<T> query) {
        this.query = query;
    }

    public AsyncQuery<T> queryListResultCallback(QueryTransaction.QueryResultListCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    public void execute() {
        final QueryTransaction<T> transaction = new QueryTransaction<>();
        // Runs on RxJava's shared single-thread scheduler rather than DBFlow's own transaction
        // queue, so it shares that thread with any other single() work.
        Schedulers.single().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                final List<T> list = query.queryList();
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onListQueryResult(transaction, list);
                        }
                    });
                }
            }
        });
    }
}
