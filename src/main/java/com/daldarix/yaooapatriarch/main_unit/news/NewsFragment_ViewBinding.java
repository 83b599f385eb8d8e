/*
 * Connects NewsFragment's four annotated view fields to views found by id in the inflated layout,
 * and disconnects them again. The constructor fills the fields from the source view. unbind sets
 * them back to null and drops the target, so a second unbind call throws instead of running twice.
 */
package com.daldarix.yaooapatriarch.main_unit.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;

public class NewsFragment_ViewBinding<T extends NewsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from the layout or the view has a different
    // type, so a layout change breaks binding at once.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mews_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.rl_refresh = Utils.findRequiredViewAsType(source, R.id.rl_refresh, "field 'rl_refresh'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.new_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, which makes a repeated unbind an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.ll_content = null;
    target.rl_refresh = null;
    target.mViewPager = null;

    // Dropping the target ends the binding's hold on the fragment.
    this.target = null;
  }
}
