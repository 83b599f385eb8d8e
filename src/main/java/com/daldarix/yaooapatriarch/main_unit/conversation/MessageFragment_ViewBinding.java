/*
 * Connects MessageFragment's five view fields and two click handlers to views inside a given root
 * view, and undoes this on unbind. Each id is looked up as a required view, so a layout lacking
 * one fails at bind time with a message naming the field or method. unbind nulls the fields,
 * detaches both click listeners and clears target.
 */
package com.daldarix.yaooapatriarch.main_unit.conversation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
    protected T target;

    private View veiw;

    private View veiw2;

    @UiThread
    public MessageFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
        target.iv_back = Utils.findRequiredView(source, R.id.header_back, "field 'iv_back'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.message_rcv, "field 'mRecyclerView'", RecyclerView.class);
        target.tv_IMStatus = Utils.findRequiredViewAsType(source, R.id.message_tv_status, "field 'tv_IMStatus'", TextView.class);
        target.tv_message_hint = Utils.findRequiredViewAsType(source, R.id.message_hint, "field 'tv_message_hint'", TextView.class);
        // Each clickable view is kept in a field so unbind can detach its listener; the debouncing
        // listener ignores rapid repeat taps.
        View view = Utils.findRequiredView(source, R.id.message_search, "method 'onClickSearch'");
        veiw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSearch();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.message_contact, "method 'onClickContact'");
        veiw2 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickContact();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title = null;
        target.iv_back = null;
        target.mRecyclerView = null;
        target.tv_IMStatus = null;
        target.tv_message_hint = null;
        veiw.setOnClickListener(null);
        veiw = null;
        veiw2.setOnClickListener(null);
        veiw2 = null;
        this.target = null;
    }
}
