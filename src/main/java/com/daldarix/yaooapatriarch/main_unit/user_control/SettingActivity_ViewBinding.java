/*
 * Connects SettingActivity's annotated fields to views found under the source view and sends
 * back-arrow clicks to onClickBack through a debouncing listener. unbind reverses this and may run
 * only once.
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

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  private View headerBackView;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field or method name when the id is absent from
    // the layout.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'tv_version'", TextView.class);
    target.rl_set_changepassword = Utils.findRequiredView(source, R.id.rl_set_changepassword, "field 'rl_set_changepassword'");
    target.rl_about_us = Utils.findRequiredView(source, R.id.rl_about_us, "field 'rl_about_us'");
    target.rl_version = Utils.findRequiredView(source, R.id.rl_version, "field 'rl_version'");
    target.rl_logout = Utils.findRequiredView(source, R.id.rl_logout, "field 'rl_logout'");
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    // The back view is kept so unbind can remove its listener.
    headerBackView = view;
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
    // A null target means unbind already ran; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_version = null;
    target.rl_set_changepassword = null;
    target.rl_about_us = null;
    target.rl_version = null;
    target.rl_logout = null;

    headerBackView.setOnClickListener(null);
    headerBackView = null;

    this.target = null;
  }
}
