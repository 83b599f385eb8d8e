/*
 * Connects UnLoginFragment's title, back arrow and tip fields to views under the source, and
 * routes clicks on the login and register buttons to onClickLogin and onClickRegister through
 * debouncing listeners. unbind clears the fields and both listeners and must run only once.
 */
package com.daldarix.yaooapatriarch.main_unit.user_control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;

public class UnLoginFragment_ViewBinding<T extends UnLoginFragment> implements Unbinder {
  protected T target;

  private View loginButton;

  private View registerButton;

  @UiThread
  public UnLoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.header_back = Utils.findRequiredViewAsType(source, R.id.header_back, "field 'header_back'", ImageView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    // The local view variable is reused for each button; the separate fields keep both so unbind
    // can detach them.
    view = Utils.findRequiredView(source, R.id.un_login_btn_login, "method 'onClickLogin'");
    loginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.un_login_btn_register, "method 'onClickRegister'");
    registerButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegister();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields leaves the fragment holding no references to these views.
    target.tv_title = null;
    target.header_back = null;
    target.tip = null;

    loginButton.setOnClickListener(null);
    loginButton = null;
    registerButton.setOnClickListener(null);
    registerButton = null;

    this.target = null;
  }
}
