/*
 * Connects an AddSchoolActivity to its layout. The constructor fills the five view fields from
 * required lookups and wires three clicks: the get-code button to onClickGetCode, the save button
 * to onClickSave and the header back view to onClickBack. The three clicked views are kept in
 * fields so unbind can detach their listeners after nulling the activity's fields. unbind then
 * clears target, so a second call throws IllegalStateException.
 */
package com.daldarix.yaooapatriarch.main_unit.me_children;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;

public class AddSchoolActivity_ViewBinding<T extends AddSchoolActivity> implements Unbinder {
  protected T target;

  private View getQrCodeView;

  /**
   * Stored only for unbind, because the save button has no field in the activity.
   */
  private View saveView;

  private View backView;

  @UiThread
  public AddSchoolActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.tv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tv_child_name'", TextView.class);
    target.et_parent_phone = Utils.findRequiredViewAsType(source, R.id.et_parent_phone, "field 'et_parent_phone'", EditText.class);
    target.et_qr_code = Utils.findRequiredViewAsType(source, R.id.et_qr_code, "field 'et_qr_code'", EditText.class);
    // btn_get_qr_code is both a field and a click source, so it is looked up once and cast.
    // btn_save is only a click source and is never stored in the activity.
    view = Utils.findRequiredView(source, R.id.btn_get_qr_code, "field 'btn_getQrCode' and method 'onClickGetCode'");
    target.btn_getQrCode = Utils.castView(view, R.id.btn_get_qr_code, "field 'btn_getQrCode'", Button.class);
    getQrCodeView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession. This works on
    // top of the isGetQRCodeCD guard in the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGetCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClickSave'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails loudly when the bindings were already cleared, since every field and listener below
    // has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_child_name = null;
    target.et_parent_phone = null;
    target.et_qr_code = null;
    target.btn_getQrCode = null;

    getQrCodeView.setOnClickListener(null);
    getQrCodeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
