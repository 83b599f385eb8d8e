/*
 * Binds ten views from a StudentFragment layout to the fragment's fields, and later clears them.
 * The constructor looks up each view by id under the given root view and assigns it to the
 * matching target field. unbind nulls those fields and the stored target, so a second call to
 * unbind throws IllegalStateException. Construct it on the UI thread once the layout exists.
 */
package com.daldarix.yaooapatriarch.main_unit.student;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;

public class StudentFragment_ViewBinding<T extends StudentFragment> implements Unbinder {
	/**
	 * Kept until unbind runs; a null value here is how a repeated unbind is detected.
	 */
	protected T target;

	@UiThread
	public StudentFragment_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType fails if the id is not under source or the view is not of the
		// given class. The quoted text names the field in that failure message.
		target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
		target.iv_back = Utils.findRequiredViewAsType(source, R.id.header_back, "field 'iv_back'", ImageView.class);
		target.gv_view = Utils.findRequiredViewAsType(source, R.id.gv_view, "field 'gv_view'", GridView.class);
		// The two layout containers are bound as plain View, with no cast.
		target.ll_unbind_child = Utils.findRequiredView(source, R.id.ll_unbind_child, "field 'll_unbind_child'");
		target.btn_unbind_school = Utils.findRequiredViewAsType(source, R.id.btn_unbind_school, "field 'btn_unbind_school'", Button.class);
		target.ll_child_info = Utils.findRequiredView(source, R.id.ll_child_info, "field 'll_child_info'");
		target.iv_child_icon = Utils.findRequiredViewAsType(source, R.id.iv_student_icon, "field 'iv_child_icon'", ImageView.class);
		target.tv_student_name = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tv_student_name'", TextView.class);
		target.tv_student_school = Utils.findRequiredViewAsType(source, R.id.tv_student_school, "field 'tv_student_school'", TextView.class);
		target.tv_student_class = Utils.findRequiredViewAsType(source, R.id.tv_student_class, "field 'tv_student_class'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.tv_title = null;
		target.iv_back = null;
		target.gv_view = null;
		target.ll_unbind_child = null;
		target.btn_unbind_school = null;
		target.ll_child_info = null;
		target.iv_child_icon = null;
		target.tv_student_name = null;
		target.tv_student_school = null;
		target.tv_student_class = null;

		this.target = null;
	}
}
