/*
 * Callbacks for a tap and a long press on a list item, given its view, position and item.
 */
package com.daldarix.yaooapatriarch.adapter;

import android.view.View;

import java.io.Serializable;

public interface ItemClickListener<T> extends Serializable {
    void onClick(View view, int position, T t);

    boolean onLongClick(View view, int position, T t);
}
