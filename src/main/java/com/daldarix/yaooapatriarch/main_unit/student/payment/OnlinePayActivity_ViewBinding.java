/*
 * Connects OnlinePayActivity to its layout. The constructor looks up six views into the activity's
 * fields and gives five views click listeners that call the activity's handlers; unbind undoes
 * both. Each clickable view is kept in a field so unbind can detach its listener. Every lookup
 * requires the view to exist with the expected type, so the layout must contain each id listed
 * here.
 */
package com.daldarix.yaooapatriarch.main_unit.student.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;

public class OnlinePayActivity_ViewBinding<T extends OnlinePayActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  private View weixinPayView;

  private View aliPayView;

  private View confirmPayView;

  private View cancleOrderView;

  private View backView;

  @UiThread
  public OnlinePayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_order_id = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tv_order_id'", TextView.class);
    target.tv_amount_payable = Utils.findRequiredViewAsType(source, R.id.tv_amount_payable, "field 'tv_amount_payable'", TextView.class);
    target.select_weixin_cb = Utils.findRequiredViewAsType(source, R.id.select_weixin_cb, "field 'select_weixin_cb'", CheckBox.class);
    target.select_ali_cb = Utils.findRequiredViewAsType(source, R.id.select_ali_cb, "field 'select_ali_cb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_weixin_pay, "method 'onClickWeixinPay'");
    weixinPayView = view;
    // DebouncingOnClickListener lets rapid repeated taps through only once and forwards each
    // accepted tap to the handler in doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWeixinPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ali_pay, "method 'onClickAliPay'");
    aliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAliPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_pay, "method 'onClickConfirmPay'");
    confirmPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirmPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancle_order, "method 'onClickCancleOrder'");
    cancleOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancleOrder();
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
    // A second call throws rather than touching views already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_tip = null;
    target.tv_order_id = null;
    target.tv_amount_payable = null;
    target.select_weixin_cb = null;
    target.select_ali_cb = null;

    // Listeners are removed so the views no longer reach the activity after unbinding.
    weixinPayView.setOnClickListener(null);
    weixinPayView = null;
    aliPayView.setOnClickListener(null);
    aliPayView = null;
    confirmPayView.setOnClickListener(null);
    confirmPayView = null;
    cancleOrderView.setOnClickListener(null);
    cancleOrderView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Cleared last, after all fields, so a later call fails the check above.
    this.target = null;
  }
}
