// Stand-in for com.refresh.widget.lib.recyclerview.WrapperAdapter under its obfuscated name com.c.a.a.d.a_2,
// which some callers use; the two are one implementation.
package com.c.a.a.d;

import android.support.v7.widget.RecyclerView;

import com.refresh.widget.lib.recyclerview.WrapperAdapter;

public class a_2 extends WrapperAdapter {
    public a_2(RecyclerView.Adapter adapter) {
        super(adapter);
    }
}
