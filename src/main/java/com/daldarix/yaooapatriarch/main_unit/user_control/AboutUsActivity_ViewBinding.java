/*
 * Connects AboutUsActivity to its views. The constructor fills the title and tv_url fields from
 * the source view and sends clicks on header_back to onClickBack. unbind reverses each step and
 * then clears target, so a second unbind call throws.
 */
package com.daldarix.yaooapatriarch.main_unit.user_control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back view only so unbind can detach its listener later.
   */
  private View view2131689684;

  @UiThread
  public AboutUsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'title'", TextView.class);
    target.tv_url = Utils.findRequiredViewAsType(source, R.id.about_us_url, "field 'tv_url'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    view2131689684 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not call
    // onClickBack twice.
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
    // target is nulled at the end of unbind, so a second unbind call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.tv_url = null;

    view2131689684.setOnClickListener(null);
    view2131689684 = null;

    this.target = null;
  }
}
