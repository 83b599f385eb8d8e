/*
 * Connects a MeFragment's view fields and click handlers to the views of an inflated layout, and
 * later undoes that connection. The constructor looks up each required view by id in the source
 * view and stores it in the target's fields, casting where a type is needed. It attaches
 * debouncing click listeners that forward to the target's handler methods, and keeps each clicked
 * view in its own field so unbind can detach that listener. unbind releases everything once; a
 * second call throws IllegalStateException.
 */
package com.daldarix.yaooapatriarch.main_unit.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
	/**
	 * Set by the constructor and cleared at the end of unbind; a null value is how unbind detects
	 * that the bindings were already cleared.
	 */
	protected T target;

	/**
	 * Each of these seven private View fields holds a view that received a click listener in the
	 * constructor, kept only so unbind can remove that listener again.
	 */
	private View view2131689967;

	private View view2131689965;

	private View view2131689972;

	private View view2131689968;

	private View view2131689971;

	private View view2131689969;

	private View view2131689970;

	@UiThread
	public MeFragment_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType fails when the id is absent from source or the view is not of the
		// given class; the quoted text names the field in that failure's message.
		target.head_back = Utils.findRequiredViewAsType(source, R.id.header_back, "field 'head_back'",
				ImageView.class);
		target.head_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'head_title'",
				TextView.class);
		target.iv_user_icon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'iv_user_icon'",
				ImageView.class);
		target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'",
				TextView.class);
		target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'",
				TextView.class);
		// btn_sign needs both a field and a click handler, so it is looked up once with
		// findRequiredView and then cast, instead of being looked up twice.
		view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btn_sign' and method 'onClickSign'");
		target.btn_sign = Utils.castView(view, R.id.btn_sign, "field 'btn_sign'", TextView.class);
		view2131689967 = view;
		// DebouncingOnClickListener calls doClick, which forwards to the fragment's handler; the
		// captured final target is what the anonymous class calls.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickSign();
			}
		});
		// rl_user_info and the rows after it only need a click handler and have no field on the
		// fragment, so no cast is done.
		view = Utils.findRequiredView(source, R.id.rl_user_info, "method 'onClickUserInfo'");
		view2131689965 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickUserInfo();
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_setting, "method 'onClickSetting'");
		view2131689972 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickSetting();
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_my_child, "method 'onClickMyChild'");
		view2131689968 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickMyChild();
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onClickFeedBack'");
		view2131689971 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickFeedBack();
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_cloud_coin, "method 'onClickCloudCoin'");
		view2131689969 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickCloudCoin();
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_help, "method 'onClickHelp'");
		view2131689970 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickHelp();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target means unbind already ran, so repeated calls fail here instead of touching
		// cleared fields.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.head_back = null;
		target.head_title = null;
		target.iv_user_icon = null;
		target.tv_user_name = null;
		target.tv_user_phone = null;
		target.btn_sign = null;

		// Listeners are removed before the references are dropped, so views still held by the
		// layout no longer reach the fragment through the anonymous listeners that capture it.
		view2131689967.setOnClickListener(null);
		view2131689967 = null;
		view2131689965.setOnClickListener(null);
		view2131689965 = null;
		view2131689972.setOnClickListener(null);
		view2131689972 = null;
		view2131689968.setOnClickListener(null);
		view2131689968 = null;
		view2131689971.setOnClickListener(null);
		view2131689971 = null;
		view2131689969.setOnClickListener(null);
		view2131689969 = null;
		view2131689970.setOnClickListener(null);
		view2131689970 = null;

		// Clearing target last makes any later call to unbind throw at the null check above.
		this.target = null;
	}
}
