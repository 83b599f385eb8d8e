/*
 * ButterKnife view binding for SchoolNoticeActivity. The constructor looks up each required view
 * in the source view, casts it to its field type and assigns it to the activity. It also wires the
 * header back and header more views to the activity's handlers through debouncing listeners.
 * unbind clears the fields and listeners and throws if called a second time.
 */
package com.daldarix.yaooapatriarch.main_unit.conversation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.widget.MyRefreshLayout;

public class SchoolNoticeActivity_ViewBinding<T extends SchoolNoticeActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can detach their click listeners.
     */
    private View headerBackView;
    private View headerMoreView;

    @UiThread
    public SchoolNoticeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // rl_title is also the anchor the activity's popup menu drops down from.
        target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
        target.srl_refresh_notice = Utils.findRequiredViewAsType(source, R.id.srl_refresh_notice, "field 'srl_refresh_notice'", SwipeRefreshLayout.class);
        target.rv_notice = Utils.findRequiredViewAsType(source, R.id.rv_notice, "field 'rv_notice'", RecyclerView.class);
        target.img_no_record = Utils.findRequiredViewAsType(source, R.id.img_no_record, "field 'img_no_record'", ImageView.class);
        // findRequiredViewAsType throws when the id is missing from the layout or the view has
        // another type, so a layout change shows up at bind time.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", MyRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.header_back, "method 'onBackClick'");
        headerBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackClick();
            }
        });
        // Debounced like the back button, so one quick double tap opens the filter menu only once.
        view = Utils.findRequiredView(source, R.id.header_more, "method 'onClickMore'");
        headerMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickMore();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is the only marker of a completed unbind; once it is null, any further call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rl_title = null;
        target.tv_title = null;
        target.srl_refresh_notice = null;
        target.rv_notice = null;
        target.img_no_record = null;
        target.mRefreshLayout = null;

        // The listeners are detached before the view references are dropped, so stale clicks
        // cannot reach the activity.
        headerBackView.setOnClickListener(null);
        headerBackView = null;
        headerMoreView.setOnClickListener(null);
        headerMoreView = null;

        this.target = null;
    }
}
