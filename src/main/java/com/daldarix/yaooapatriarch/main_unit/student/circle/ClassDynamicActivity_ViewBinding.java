/*
 * Binds ClassDynamicActivity's two refresh layouts, its list and its input container to fields,
 * and wires the header back button to onClickBack. The back view is kept in a field so unbind can
 * remove its click listener. unbind then nulls each bound field and the target, and a second call
 * throws IllegalStateException.
 */
package com.daldarix.yaooapatriarch.main_unit.student.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.widget.MyRefreshLayout;

public class ClassDynamicActivity_ViewBinding<T extends ClassDynamicActivity> implements Unbinder {
	protected T target;

	/**
	 * Holds the back button so unbind can detach its listener.
	 */
	private View view2131689684;

	@UiThread
	public ClassDynamicActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.swf_refresh = Utils.findRequiredViewAsType(source, R.id.swf_refresh, "field 'swf_refresh'", SwipeRefreshLayout.class);
		target.mrefreshRcv = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mrefreshRcv'", MyRefreshLayout.class);
		target.rcv_circle = Utils.findRequiredViewAsType(source, R.id.rcv_circle, "field 'rcv_circle'", RecyclerView.class);
		target.editTextBodyLl = Utils.findRequiredViewAsType(source, R.id.editTextBodyLl, "field 'editTextBodyLl'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
		view2131689684 = view;
		// DebouncingOnClickListener filters rapid repeat clicks before it calls onClickBack.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickBack();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.swf_refresh = null;
		target.mrefreshRcv = null;
		target.rcv_circle = null;
		target.editTextBodyLl = null;

		// Clearing the listener stops the button from keeping the target reachable after
		// unbinding.
		view2131689684.setOnClickListener(null);
		view2131689684 = null;

		this.target = null;
	}
}
