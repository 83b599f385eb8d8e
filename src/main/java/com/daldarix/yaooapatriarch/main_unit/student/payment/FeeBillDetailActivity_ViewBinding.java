/*
 * Connects FeeBillDetailActivity to its inflated layout: the constructor looks up each annotated
 * view in source, stores it in the activity's field, and attaches debounced click listeners that
 * call the activity's handler methods. The four clickable views are also kept here so that unbind
 * can detach their listeners. unbind clears the activity's view fields, the listeners and target,
 * so calling it a second time throws.
 */
package com.daldarix.yaooapatriarch.main_unit.student.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;

public class FeeBillDetailActivity_ViewBinding<T extends FeeBillDetailActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields hold the clickable views, in declaration order img_order_protect, btn_pay,
   * header_more and header_back, so that unbind can remove their listeners.
   */
  private View view2131689746;

  private View view2131689745;

  private View view2131689686;

  private View view2131689684;

  @UiThread
  public FeeBillDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.tv_school_name = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tv_school_name'", TextView.class);
    target.tv_bill_title = Utils.findRequiredViewAsType(source, R.id.tv_bill_title, "field 'tv_bill_title'", TextView.class);
    target.tv_order_id = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tv_order_id'", TextView.class);
    target.tv_bill_name = Utils.findRequiredViewAsType(source, R.id.tv_bill_name, "field 'tv_bill_name'", TextView.class);
    target.tv_bill_time = Utils.findRequiredViewAsType(source, R.id.tv_bill_time, "field 'tv_bill_time'", TextView.class);
    target.tv_pay_student_name = Utils.findRequiredViewAsType(source, R.id.tv_pay_student_name, "field 'tv_pay_student_name'", TextView.class);
    target.ll_bill_item = Utils.findRequiredViewAsType(source, R.id.ll_bill_item, "field 'll_bill_item'", LinearLayout.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    // The pay button needs both a field and a click handler, so the view is found once, cast for
    // the field, and that same object gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onClickPay'");
    target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", TextView.class);
    view2131689745 = view;
    // DebouncingOnClickListener ignores a tap that comes too soon after another, so a fast double
    // tap calls onClickPay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPay();
      }
    });
    target.layout_pay_reocrd = Utils.findRequiredViewAsType(source, R.id.layout_pay_reocrd, "field 'layout_pay_reocrd'", LinearLayout.class);
    target.ll_pay_reocrd = Utils.findRequiredViewAsType(source, R.id.ll_pay_reocrd, "field 'll_pay_reocrd'", LinearLayout.class);
    target.img_payed = Utils.findRequiredViewAsType(source, R.id.img_payed, "field 'img_payed'", ImageView.class);
    target.ll_unpay = Utils.findRequiredViewAsType(source, R.id.ll_unpay, "field 'll_unpay'", LinearLayout.class);
    target.tv_unpay_total = Utils.findRequiredViewAsType(source, R.id.tv_unpay_total, "field 'tv_unpay_total'", TextView.class);
    target.ll_order_content = Utils.findRequiredViewAsType(source, R.id.ll_order_content, "field 'll_order_content'", LinearLayout.class);
    // The order-protect image follows the same pattern and drives the order-mode retry.
    view = Utils.findRequiredView(source, R.id.img_order_protect, "field 'img_order_protect' and method 'onClickOrderProtect'");
    target.img_order_protect = Utils.castView(view, R.id.img_order_protect, "field 'img_order_protect'", ImageView.class);
    view2131689746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOrderProtect();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_more, "field 'header_more' and method 'onClickHeaderMore'");
    target.header_more = Utils.castView(view, R.id.header_more, "field 'header_more'", TextView.class);
    view2131689686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHeaderMore();
      }
    });
    // header_back has only a handler and no field in the activity, so view2131689684 is the one
    // reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickHeaderBack'");
    view2131689684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHeaderBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first call target is null, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every view field the constructor set, so the activity no longer refers to its views.
    target.tv_title = null;
    target.tv_school_name = null;
    target.tv_bill_title = null;
    target.tv_order_id = null;
    target.tv_bill_name = null;
    target.tv_bill_time = null;
    target.tv_pay_student_name = null;
    target.ll_bill_item = null;
    target.tv_total = null;
    target.btn_pay = null;
    target.layout_pay_reocrd = null;
    target.ll_pay_reocrd = null;
    target.img_payed = null;
    target.ll_unpay = null;
    target.tv_unpay_total = null;
    target.ll_order_content = null;
    target.img_order_protect = null;
    target.header_more = null;

    // Each listener holds target, so it is removed before the stored view is dropped; otherwise
    // the view would keep the activity reachable.
    view2131689745.setOnClickListener(null);
    view2131689745 = null;
    view2131689746.setOnClickListener(null);
    view2131689746 = null;
    view2131689686.setOnClickListener(null);
    view2131689686 = null;
    view2131689684.setOnClickListener(null);
    view2131689684 = null;

    this.target = null;
  }
}
