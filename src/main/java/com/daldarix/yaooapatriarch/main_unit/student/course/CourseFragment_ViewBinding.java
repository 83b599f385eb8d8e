/*
 * Connects CourseFragment's two view fields to the views with matching IDs under the given root,
 * and clears them again on unbind. The constructor does the lookup and fails if either view is
 * missing or of the wrong type. unbind nulls both fields and the stored target, so a second call
 * throws IllegalStateException.
 */
package com.daldarix.yaooapatriarch.main_unit.student.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;

public class CourseFragment_ViewBinding<T extends CourseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_course_content = Utils.findRequiredViewAsType(source, R.id.ll_course_content, "field 'll_course_content'", LinearLayout.class);
    target.img_no_record = Utils.findRequiredViewAsType(source, R.id.img_no_record, "field 'img_no_record'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_course_content = null;
    target.img_no_record = null;

    this.target = null;
  }
}
