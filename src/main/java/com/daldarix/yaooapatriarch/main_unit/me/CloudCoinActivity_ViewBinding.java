/*
 * Connects CloudCoinActivity's views, and its tab and back clicks, to the layout it is bound to.
 * The constructor looks up each view by id in source, stores it in the target's fields, and sets
 * click listeners that call the target's handlers. unbind reverses all of this and can run only
 * once. The three clickable views are kept here so that unbind can take their listeners off.
 */
package com.daldarix.yaooapatriarch.main_unit.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.widget.MyRefreshLayout;

public class CloudCoinActivity_ViewBinding<T extends CloudCoinActivity> implements Unbinder {
  protected T target;

  private View tabTask;

  private View tabRecord;

  private View headerBack;

  @UiThread
  public CloudCoinActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when source has no view with the id; the quoted text names the field
    // and method in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tab_task, "field 'tv_tab_task' and method 'onClickTaskTab'");
    target.tv_tab_task = Utils.castView(view, R.id.tv_tab_task, "field 'tv_tab_task'", TextView.class);
    tabTask = view;
    // DebouncingOnClickListener ignores further taps until a reset it posts to the main thread has
    // run, so a double tap calls onClickTaskTab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTaskTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_record, "field 'tv_tab_record' and method 'onClickRecordTab'");
    target.tv_tab_record = Utils.castView(view, R.id.tv_tab_record, "field 'tv_tab_record'", TextView.class);
    tabRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecordTab();
      }
    });
    target.rv_task = Utils.findRequiredViewAsType(source, R.id.rv_cloud_coin_task, "field 'rv_task'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", MyRefreshLayout.class);
    target.rv_record = Utils.findRequiredViewAsType(source, R.id.rv_cloud_coin_record, "field 'rv_record'", RecyclerView.class);
    // The back view has no field in the activity and is kept only here, for unbind.
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    headerBack = view;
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
    // A second unbind throws, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_tab_task = null;
    target.tv_tab_record = null;
    target.rv_task = null;
    target.refreshLayout = null;
    target.rv_record = null;

    // Removing the listeners drops their references to target, whose fields were just cleared.
    tabTask.setOnClickListener(null);
    tabTask = null;
    tabRecord.setOnClickListener(null);
    tabRecord = null;
    headerBack.setOnClickListener(null);
    headerBack = null;

    this.target = null;
  }
}
