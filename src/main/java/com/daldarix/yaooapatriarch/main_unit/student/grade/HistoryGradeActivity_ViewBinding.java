/*
 * Connects HistoryGradeActivity's title, pending-exam container, empty message and history list
 * fields to views by id, and sends clicks on the header back view to onClickBack. unbind clears
 * all of these and removes the listener.
 */
package com.daldarix.yaooapatriarch.main_unit.student.grade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;

public class HistoryGradeActivity_ViewBinding<T extends HistoryGradeActivity> implements Unbinder {
  protected T target;

  private View headerBackView;

  @UiThread
  public HistoryGradeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // given class, and the message names the field.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.ll_ready_exam = Utils.findRequiredViewAsType(source, R.id.ll_ready_exam, "field 'll_ready_exam'", LinearLayout.class);
    target.tv_no_grade = Utils.findRequiredViewAsType(source, R.id.tv_no_grade, "field 'tv_no_grade'", TextView.class);
    target.rcv_history_grade = Utils.findRequiredViewAsType(source, R.id.rcv_history_grade, "field 'rcv_history_grade'", RecyclerView.class);
    // The back view is kept only in this binding, for its click handler, and is released in
    // unbind.
    headerBackView = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    // Clicks come through the debouncing listener, which drops a click that arrives before the
    // previous one has been released on the next frame.
    headerBackView.setOnClickListener(new DebouncingOnClickListener() {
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
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.ll_ready_exam = null;
    target.tv_no_grade = null;
    target.rcv_history_grade = null;

    // Detaching the listener keeps a late click from reaching an activity whose view fields have
    // been set to null.
    headerBackView.setOnClickListener(null);
    headerBackView = null;

    this.target = null;
  }
}
