/*
 * Connects HomeworkListActivity's six view fields and its back handler to the layout, and clears
 * them in unbind. Each field is looked up by id and cast to its declared type with
 * findRequiredViewAsType. The back view is found with findRequiredView, kept in a field and given
 * a DebouncingOnClickListener that forwards to onClickBack. refreshLayout is cast to
 * MyRefreshLayout, so the layout's view with that id must be of that type.
 */
package com.daldarix.yaooapatriarch.main_unit.student.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.widget.MyRefreshLayout;

public class HomeworkListActivity_ViewBinding<T extends HomeworkListActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back view so that unbind can detach its listener.
   */
  private View view2131689684;

  @UiThread
  public HomeworkListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh_history_homework, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", MyRefreshLayout.class);
    target.rv_history_homework = Utils.findRequiredViewAsType(source, R.id.rv_history_homework, "field 'rv_history_homework'", RecyclerView.class);
    target.tv_header = Utils.findRequiredViewAsType(source, R.id.view_history_homework_header, "field 'tv_header'", TextView.class);
    target.img_no_record = Utils.findRequiredViewAsType(source, R.id.img_no_record, "field 'img_no_record'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    view2131689684 = view;
    // Debouncing ignores a click that follows too closely after the previous one, so a double tap
    // does not run onClickBack twice.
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
    // Calling unbind twice throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.swipeRefreshLayout = null;
    target.refreshLayout = null;
    target.rv_history_homework = null;
    target.tv_header = null;
    target.img_no_record = null;

    // Clearing the listener releases the anonymous class's reference to target.
    view2131689684.setOnClickListener(null);
    view2131689684 = null;

    this.target = null;
  }
}
