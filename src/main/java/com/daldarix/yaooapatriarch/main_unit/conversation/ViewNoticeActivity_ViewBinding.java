/*
 * Connects ViewNoticeActivity to its layout by finding each required view by id and storing it in
 * the matching activity field. Clicks on the back view go to onClickBack. unbind reverses this: it
 * clears every bound field, removes the one click listener and nulls the target, throwing if
 * called a second time.
 */
package com.daldarix.yaooapatriarch.main_unit.conversation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;

public class ViewNoticeActivity_ViewBinding<T extends ViewNoticeActivity> implements Unbinder {
  protected T target;

  private View headerBackView;

  @UiThread
  public ViewNoticeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    View view;
    // header_back is both a field and a click target. It is found once as a plain View for the
    // listener, then cast for iv_back, and castView throws if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.header_back, "field 'iv_back' and method 'onClickBack'");
    target.iv_back = Utils.castView(view, R.id.header_back, "field 'iv_back'", ImageView.class);
    headerBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.iv_no_record = Utils.findRequiredViewAsType(source, R.id.ic_no_record, "field 'iv_no_record'", ImageView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.view_notice_list_view, "field 'mListView'", ListView.class);
    target.tv_monthHeader = Utils.findRequiredViewAsType(source, R.id.view_notice_header, "field 'tv_monthHeader'", TextView.class);
    // Every lookup is required, so a layout missing any of these ids fails during
    // ButterKnife.bind, before onCreate reaches initView.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.view_notice_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.iv_back = null;
    target.iv_no_record = null;
    target.mListView = null;
    target.tv_monthHeader = null;
    target.mRefreshLayout = null;

    headerBackView.setOnClickListener(null);
    headerBackView = null;

    this.target = null;
  }
}
