/*
 * Connects PasswordLoginActivity to its layout. The constructor fills the two EditText fields and
 * gives four views debouncing click listeners that forward to onClickLogin, onClickRegister,
 * onClickForgetPassword and onClickBack. Each clicked view is kept so unbind can detach its
 * listener, and target is cleared last, so a second unbind throws.
 */
package com.daldarix.yaooapatriarch.main_unit.user_control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;

public class PasswordLoginActivity_ViewBinding<T extends PasswordLoginActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these four fields holds one clicked view, kept only so unbind can remove its listener.
   */
  private View view2131689802;

  private View view2131689803;

  private View view2131689801;

  private View view2131689804;

  @UiThread
  public PasswordLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_userName = Utils.findRequiredViewAsType(source, R.id.login_et_user_name, "field 'et_userName'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.login_et_password, "field 'et_password'", EditText.class);
    // The login button has no field on the activity; it is looked up only to attach the
    // onClickLogin handler.
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onClickLogin'");
    view2131689802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.password_login_register, "method 'onClickRegister'");
    view2131689803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.password_forget, "method 'onClickForgetPassword'");
    view2131689801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickForgetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_back, "method 'onClickBack'");
    view2131689804 = view;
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
    // Because target is nulled at the end of unbind, a second call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_userName = null;
    target.et_password = null;

    // Removing the listeners stops taps from reaching an activity whose fields are already null.
    view2131689802.setOnClickListener(null);
    view2131689802 = null;
    view2131689803.setOnClickListener(null);
    view2131689803 = null;
    view2131689801.setOnClickListener(null);
    view2131689801 = null;
    view2131689804.setOnClickListener(null);
    view2131689804 = null;

    this.target = null;
  }
}
