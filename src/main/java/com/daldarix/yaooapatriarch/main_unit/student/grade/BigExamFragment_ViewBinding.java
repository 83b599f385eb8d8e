/*
 * Connects BigExamFragment's three view fields to views found by id in the fragment's layout, and
 * clears them again on unbind.
 */
package com.daldarix.yaooapatriarch.main_unit.student.grade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;

public class BigExamFragment_ViewBinding<T extends BigExamFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BigExamFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view has another type,
    // so a layout mismatch fails here at bind time rather than later.
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.ic_no_record = Utils.findRequiredViewAsType(source, R.id.ic_no_record, "field 'ic_no_record'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice is an error. Clearing target below is what marks that the first unbind
    // already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_content = null;
    target.refreshLayout = null;
    target.ic_no_record = null;

    this.target = null;
  }
}
