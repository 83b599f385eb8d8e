/*
 * Binds MeInfoActivity's seven view fields and its two click handlers to views found in a source
 * view, and releases them in unbind. The constructor requires each id to be present with the
 * expected type. It attaches debouncing listeners to the edit button and the header back view,
 * keeping those two views so unbind can clear their listeners. unbind nulls the activity's fields,
 * detaches both listeners and then drops the target, so a second call throws
 * IllegalStateException.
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

public class MeInfoActivity_ViewBinding<T extends MeInfoActivity> implements Unbinder {
	protected T target;

	/**
	 * Views that received click listeners, kept only so unbind can remove those listeners.
	 */
	private View view2131689782;

	private View view2131689684;

	@UiThread
	public MeInfoActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// A missing id or a view of the wrong class fails the lookup; the quoted text names the
		// field in that message.
		target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'",
				TextView.class);
		target.img_header_icon = Utils.findRequiredViewAsType(source, R.id.img_header_icon, "field 'img_header_icon'",
				ImageView.class);
		target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'",
				TextView.class);
		target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'",
				TextView.class);
		target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'",
				TextView.class);
		target.tv_edcation = Utils.findRequiredViewAsType(source, R.id.tv_edcation, "field 'tv_edcation'",
				TextView.class);
		target.tv_work_unit = Utils.findRequiredViewAsType(source, R.id.tv_work_unit, "field 'tv_work_unit'",
				TextView.class);
		view = Utils.findRequiredView(source, R.id.btn_edit_user_info, "method 'onClickEditInfo'");
		view2131689782 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickEditInfo();
			}
		});
		// header_back is looked up here only for its click; the activity has no field for it,
		// whereas header_title fills tv_title above.
		view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
		view2131689684 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickBack();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target means unbind already ran.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		// Fields are nulled before the listeners are detached, and target is cleared last so the
		// null check above catches any repeat call.
		target.tv_title = null;
		target.img_header_icon = null;
		target.tv_user_name = null;
		target.tv_phone = null;
		target.tv_sex = null;
		target.tv_edcation = null;
		target.tv_work_unit = null;

		view2131689782.setOnClickListener(null);
		view2131689782 = null;
		view2131689684.setOnClickListener(null);
		view2131689684 = null;

		this.target = null;
	}
}
