/*
 * Wires CourseTableActivity's title, tab layout and pager fields to their views by ID, and sends
 * clicks on the back button to onClickBack. The back view is kept in a field so unbind can remove
 * its listener. unbind then nulls the target's fields and the stored target, so a repeat call
 * throws IllegalStateException.
 */
package com.daldarix.yaooapatriarch.main_unit.student.course;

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

public class CourseTableActivity_ViewBinding<T extends CourseTableActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the click listener it was given.
   */
  private View headerBackView;

  @UiThread
  public CourseTableActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.grade_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.grade_view_pager, "field 'mViewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    headerBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after another, so a quick double
    // tap calls onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // Removing the listener drops its reference to the activity before the target is cleared.
    headerBackView.setOnClickListener(null);
    headerBackView = null;

    this.target = null;
  }
}
