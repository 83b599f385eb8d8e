/*
 * Connects HomeworkDetialActivity's seven view fields and its back handler to the inflated layout,
 * and undoes both in unbind. Each field is looked up by id and cast with findRequiredViewAsType.
 * The back view is found with findRequiredView, kept in a field and given a
 * DebouncingOnClickListener that calls onClickBack. A missing id or a wrong view type throws
 * during construction, and the quoted field or method name appears in the message.
 */
package com.daldarix.yaooapatriarch.main_unit.student.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.widget.MultiImageViewForGallery;

public class HomeworkDetialActivity_ViewBinding<T extends HomeworkDetialActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back view so that unbind can remove the click listener it was given.
   */
  private View view2131689684;

  @UiThread
  public HomeworkDetialActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.tv_homework_name = Utils.findRequiredViewAsType(source, R.id.tv_homework_name, "field 'tv_homework_name'", TextView.class);
    target.tv_homework_time = Utils.findRequiredViewAsType(source, R.id.tv_homework_time, "field 'tv_homework_time'", TextView.class);
    target.tv_homework_content = Utils.findRequiredViewAsType(source, R.id.tv_homework_content, "field 'tv_homework_content'", TextView.class);
    target.img_multi = Utils.findRequiredViewAsType(source, R.id.img_multi, "field 'img_multi'", MultiImageViewForGallery.class);
    target.tv_submit_time = Utils.findRequiredViewAsType(source, R.id.tv_submit_time, "field 'tv_submit_time'", TextView.class);
    target.tv_teacher_name = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tv_teacher_name'", TextView.class);
    // The quoted text names the method that needs this view and is used in the error if the id is
    // absent.
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    view2131689684 = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after the previous one, so a
    // double tap calls onClickBack only once.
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
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_homework_name = null;
    target.tv_homework_time = null;
    target.tv_homework_content = null;
    target.img_multi = null;
    target.tv_submit_time = null;
    target.tv_teacher_name = null;

    // Removing the listener drops the anonymous class's reference to target, so the view no longer
    // keeps the activity reachable.
    view2131689684.setOnClickListener(null);
    view2131689684 = null;

    this.target = null;
  }
}
