/*
 * Connects GradeListActivity's title, tab layout and pager fields to views by id, and routes
 * clicks on the header back view to onClickBack; unbind undoes both.
 */
package com.daldarix.yaooapatriarch.main_unit.student.grade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;

public class GradeListActivity_ViewBinding<T extends GradeListActivity> implements Unbinder {
  protected T target;

  private View headerBackView;

  @UiThread
  public GradeListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another class, and the message
    // names the field.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.grade_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.grade_view_pager, "field 'mViewPager'", ViewPager.class);
    // The back view is needed only for its click handler, so this binding holds it rather than a
    // field of the activity, and releases it in unbind.
    headerBackView = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    // The debouncing listener drops clicks that arrive before the previous one has been released,
    // which happens on the next frame.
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
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // Removing the listener keeps a late click from reaching an activity whose view fields are now
    // null.
    headerBackView.setOnClickListener(null);
    headerBackView = null;

    this.target = null;
  }
}
