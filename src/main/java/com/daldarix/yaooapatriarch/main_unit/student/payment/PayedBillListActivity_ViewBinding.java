/*
 * Connects PayedBillListActivity to its layout. The constructor fills five view fields, each of
 * which must exist with the expected type, and wires the back button to onClickBack through a
 * debouncing listener. unbind clears those fields, then detaches the listener and the target, and
 * throws if called again.
 */
package com.daldarix.yaooapatriarch.main_unit.student.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.widget.MyRefreshLayout;

public class PayedBillListActivity_ViewBinding<T extends PayedBillListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove its click listener.
   */
  private View backView;

  @UiThread
  public PayedBillListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh_payed_bill, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", MyRefreshLayout.class);
    target.rv_payed_bill = Utils.findRequiredViewAsType(source, R.id.rv_payed_bill, "field 'rv_payed_bill'", RecyclerView.class);
    target.img_no_record = Utils.findRequiredViewAsType(source, R.id.img_no_record, "field 'img_no_record'", ImageView.class);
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
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.swipeRefreshLayout = null;
    target.refreshLayout = null;
    target.rv_payed_bill = null;
    target.img_no_record = null;

    backView.setOnClickListener(null);
    backView = null;

    // Cleared last so a repeated call is caught by the check above.
    this.target = null;
  }
}
