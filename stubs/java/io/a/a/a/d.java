// Stand-in for SectionedRecyclerViewAdapter (io.github.luizgrp.sectionedrecyclerviewadapter, obfuscated as
// io.a.a.a.d): a RecyclerView adapter made of sections (io.a.a.a.e), each a header row then its items.
package io.a.a.a;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class d extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Item view types of a(int): 0 a header row, 1 an item row. */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    private final List<e> sections = new ArrayList<>();

    /** addSection. */
    public void a(e section) {
        sections.add(section);
    }

    /** getSectionItemViewType: VIEW_TYPE_HEADER or VIEW_TYPE_ITEM for the row at position. */
    public int a(int position) {
        return getItemViewType(position) % 2;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (e section : sections) {
            count += 1 + section.a();
        }
        return count;
    }

    /** 2 * section index, plus 1 for an item row: each section inflates its own layouts. */
    @Override
    public int getItemViewType(int position) {
        for (int k = 0; k < sections.size(); k++) {
            int size = 1 + sections.get(k).a();
            if (position < size) {
                return 2 * k + (position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM);
            }
            position -= size;
        }
        throw new IndexOutOfBoundsException("no row " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        e section = sections.get(viewType / 2);
        boolean header = viewType % 2 == VIEW_TYPE_HEADER;
        View view = LayoutInflater.from(parent.getContext())
                .inflate(header ? section.headerResourceId : section.itemResourceId, parent, false);
        return header ? section.a(view) : section.b(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        for (e section : sections) {
            int size = 1 + section.a();
            if (position < size) {
                if (position == 0) {
                    section.a(holder);
                } else {
                    section.a(holder, position - 1);
                }
                return;
            }
            position -= size;
        }
    }
}
