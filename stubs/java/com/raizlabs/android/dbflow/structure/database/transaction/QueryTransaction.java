// Stand-in for DBFlow 4's com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction: the
// transaction an AsyncQuery runs in, and the callback that receives its rows.
package com.raizlabs.android.dbflow.structure.database.transaction;

import java.util.List;

public class QueryTransaction<T> {
    public interface QueryResultListCallback<T> {
        void onListQueryResult(QueryTransaction transaction, List<T> list);
    }
}
