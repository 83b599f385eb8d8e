/*
 * Wires an InviteParentActivity's title text, QR card image and back button to views found in a
 * source view, and undoes that on unbind. The constructor fills the target's fields and installs a
 * debounced click listener that calls onClickBack. unbind nulls the fields, detaches the listener
 * and drops the target, so a second unbind throws IllegalStateException.
 */
package com.daldarix.yaooapatriarch.main_unit.me_children;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;

public class InviteParentActivity_ViewBinding<T extends InviteParentActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back view so unbind can later remove its click listener.
   */
  private View view2131689684;

  @UiThread
  public InviteParentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'title'", TextView.class);
    target.iv_qrCard = Utils.findRequiredViewAsType(source, R.id.iv_qrCard, "field 'iv_qrCard'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    view2131689684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.iv_qrCard = null;

    view2131689684.setOnClickListener(null);
    view2131689684 = null;

    this.target = null;
  }
}
