// Stand-in for com.dundunwen.indexablerecyclerview.IndexableRecyclerView: a vertical list that, when its
// adapter is a SectionedRecyclerDelegate, shows a header row before each of the adapter's sections.
package com.dundunwen.indexablerecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class IndexableRecyclerView extends RecyclerView {
    public IndexableRecyclerView(Context context) {
        this(context, null);
    }

    public IndexableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter instanceof SectionedRecyclerAdapter.SectionedRecyclerDelegate
                ? new SectionedRecyclerAdapter(adapter) : adapter);
    }

    /** Scrolls so the row at position (as given by LetterBar) is at the top; a negative position is ignored. */
    public void onScrrowToPosition(int position) {
        if (position >= 0) {
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    /** The list position of the header of the section titled letter, or -1. */
    int getSectionPosition(String letter) {
        return getAdapter() instanceof SectionedRecyclerAdapter
                ? ((SectionedRecyclerAdapter) getAdapter()).getSectionPosition(letter) : -1;
    }
}
