// Stand-in for SectionedRecyclerViewAdapter's Section/StatelessSection (io.github.luizgrp
// .sectionedrecyclerviewadapter, obfuscated as io.a.a.a.e): a header row and a run of items, each from its
// own layout.
package io.a.a.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class e {
    final int headerResourceId;
    final int itemResourceId;

    public e(int headerResourceId, int itemResourceId) {
        this.headerResourceId = headerResourceId;
        this.itemResourceId = itemResourceId;
    }

    /** getContentItemsTotal. */
    public abstract int a();

    /** getHeaderViewHolder. */
    public abstract RecyclerView.ViewHolder a(View view);

    /** onBindHeaderViewHolder. */
    public abstract void a(RecyclerView.ViewHolder holder);

    /** getItemViewHolder. */
    public abstract RecyclerView.ViewHolder b(View view);

    /** onBindItemViewHolder: position counts within the section's items. */
    public abstract void a(RecyclerView.ViewHolder holder, int position);
}
