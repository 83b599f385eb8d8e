/*
 * Connects the three views that SmallExamFragment uses to its fields and sets them back to null in
 * unbind. The constructor looks up each id in the inflated view and casts it to the field's type
 * with findRequiredViewAsType, which throws, naming the quoted field, if the id is missing or the
 * view has another type.
 */
package com.daldarix.yaooapatriarch.main_unit.student.grade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;

public class SmallExamFragment_ViewBinding<T extends SmallExamFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SmallExamFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSmallExamRcv = Utils.findRequiredViewAsType(source, R.id.rv_small_exam, "field 'mSmallExamRcv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.ic_no_record = Utils.findRequiredViewAsType(source, R.id.ic_no_record, "field 'ic_no_record'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSmallExamRcv = null;
    target.refreshLayout = null;
    target.ic_no_record = null;

    this.target = null;
  }
}
