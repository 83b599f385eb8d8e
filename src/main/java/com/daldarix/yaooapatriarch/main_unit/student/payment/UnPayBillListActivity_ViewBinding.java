/*
 * ButterKnife binding for UnPayBillListActivity: the constructor looks up each required view by
 * ID, stores it in the activity's fields, and wires three click listeners that call the activity's
 * handlers. The descriptive strings name the field or method in the error raised when a required
 * view is missing. unbind undoes this by clearing the fields and detaching the listeners, and it
 * must be called only once.
 */
package com.daldarix.yaooapatriarch.main_unit.student.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.widget.MyRefreshLayout;

public class UnPayBillListActivity_ViewBinding<T extends UnPayBillListActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null and uses that null to refuse a second call.
   */
  protected T target;

  /**
   * Held so unbind can remove the pay button's click listener.
   */
  private View view2131689745;

  private View view2131689686;

  private View view2131689684;

  @UiThread
  public UnPayBillListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh_payed_bill, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", MyRefreshLayout.class);
    target.rv_unpay_bill = Utils.findRequiredViewAsType(source, R.id.rv_un_payed_bill, "field 'rv_unpay_bill'", RecyclerView.class);
    target.img_no_record = Utils.findRequiredViewAsType(source, R.id.img_no_record, "field 'img_no_record'", ImageView.class);
    target.cb_all_select = Utils.findRequiredViewAsType(source, R.id.cb_all_select, "field 'cb_all_select'", CheckBox.class);
    target.tv_total_need_pay = Utils.findRequiredViewAsType(source, R.id.tv_total_need_pay, "field 'tv_total_need_pay'", TextView.class);
    // The pay button is both stored in a field and given a click handler, so it is looked up once
    // and then cast to Button.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onClickPay'");
    target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
    view2131689745 = view;
    // DebouncingOnClickListener passes each click through to onClickPay.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPay();
      }
    });
    // The header views are only given click handlers and are not stored in activity fields.
    view = Utils.findRequiredView(source, R.id.header_more, "method 'onClickHeaderMore'");
    view2131689686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHeaderMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    view2131689684 = view;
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
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefreshLayout = null;
    target.refreshLayout = null;
    target.rv_unpay_bill = null;
    target.img_no_record = null;
    target.cb_all_select = null;
    target.tv_total_need_pay = null;
    target.btn_pay = null;

    // Listeners are detached before the stored views are dropped, so the views no longer call into
    // the activity.
    view2131689745.setOnClickListener(null);
    view2131689745 = null;
    view2131689686.setOnClickListener(null);
    view2131689686 = null;
    view2131689684.setOnClickListener(null);
    view2131689684 = null;

    this.target = null;
  }
}
