/*
 * Connects an AddChildActivity to its inflated layout. The constructor looks up each required view
 * by id, casts it to the field's type and stores it in the activity. It then attaches click
 * listeners so the get-code button calls onClickGetCode and the header back view calls
 * onClickBack. unbind reverses this: it nulls every field it set, detaches both listeners, and
 * works only once per instance. Construction must happen on the UI thread after the layout exists,
 * because every lookup is required.
 */
package com.daldarix.yaooapatriarch.main_unit.me_children;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;

public class AddChildActivity_ViewBinding<T extends AddChildActivity> implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the listener from the get-code button.
   */
  private View getQrCodeView;

  private View backView;

  @UiThread
  public AddChildActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.rl_mine_icon = Utils.findRequiredView(source, R.id.rl_mine_icon, "field 'rl_mine_icon'");
    target.iv_child_header = Utils.findRequiredViewAsType(source, R.id.iv_child_header, "field 'iv_child_header'", ImageView.class);
    target.et_child_name = Utils.findRequiredViewAsType(source, R.id.et_child_name, "field 'et_child_name'", EditText.class);
    target.et_child_relation = Utils.findRequiredViewAsType(source, R.id.et_child_relation, "field 'et_child_relation'", TextView.class);
    target.et_parent_phone = Utils.findRequiredViewAsType(source, R.id.et_parent_phone, "field 'et_parent_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_qr_code, "field 'et_code'", EditText.class);
    // This view is both the btn_getQrCode field and a click source, so it is looked up once and
    // then cast. The quoted description names both uses in any lookup failure message.
    view = Utils.findRequiredView(source, R.id.btn_get_qr_code, "field 'btn_getQrCode' and method 'onClickGetCode'");
    target.btn_getQrCode = Utils.castView(view, R.id.btn_get_qr_code, "field 'btn_getQrCode'", Button.class);
    getQrCodeView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks, so a double tap reaches
    // onClickGetCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGetCode();
      }
    });
    target.btn_save_child_info = Utils.findRequiredViewAsType(source, R.id.btn_save_child_info, "field 'btn_save_child_info'", Button.class);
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
    // A second call throws instead of passing silently, because the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.rl_mine_icon = null;
    target.iv_child_header = null;
    target.et_child_name = null;
    target.et_child_relation = null;
    target.et_parent_phone = null;
    target.et_code = null;
    target.btn_getQrCode = null;
    target.btn_save_child_info = null;

    getQrCodeView.setOnClickListener(null);
    getQrCodeView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
