/*
 * Connects ForgetPasswordActivity to its layout. The constructor fills the three EditText fields
 * and btn_getQRCode, and gives four views debouncing click listeners that forward to
 * onClickGetQRCode, onClickViewPassWord, onClickCommit and onClickLogin. Each clicked view is kept
 * in a field so unbind can detach its listener before clearing target. A second unbind call
 * throws.
 */
package com.daldarix.yaooapatriarch.main_unit.user_control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * The four view fields, this one and the next three, each hold one clicked view and are used
   * only by unbind.
   */
  private View view2131689679;

  private View view2131689755;

  private View view2131689756;

  private View view2131689684;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_user_phone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'et_user_phone'", EditText.class);
    target.et_qr_code = Utils.findRequiredViewAsType(source, R.id.et_qr_code, "field 'et_qr_code'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    // The get-code button is both a bound field and a click target. It is found once as a View,
    // cast to Button for the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_get_qr_code, "field 'btn_getQRCode' and method 'onClickGetQRCode'");
    target.btn_getQRCode = Utils.castView(view, R.id.btn_get_qr_code, "field 'btn_getQRCode'", Button.class);
    view2131689679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetQRCode();
      }
    });
    // btn_view_password, btn_confirm and header_back have no field on the activity; they are bound
    // only for their click handlers.
    view = Utils.findRequiredView(source, R.id.btn_view_password, "method 'onClickViewPassWord'");
    view2131689755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewPassWord();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClickCommit'");
    view2131689756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommit();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickLogin'");
    view2131689684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_user_phone = null;
    target.et_qr_code = null;
    target.et_password = null;
    target.btn_getQRCode = null;

    // Detaching each listener stops the views from calling back into the activity after unbind.
    view2131689679.setOnClickListener(null);
    view2131689679 = null;
    view2131689755.setOnClickListener(null);
    view2131689755 = null;
    view2131689756.setOnClickListener(null);
    view2131689756 = null;
    view2131689684.setOnClickListener(null);
    view2131689684 = null;

    this.target = null;
  }
}
