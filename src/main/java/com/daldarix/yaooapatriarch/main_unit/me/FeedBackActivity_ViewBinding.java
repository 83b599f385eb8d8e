/*
 * Binds FeedBackActivity's annotated fields to views found under the given layout root and wires
 * three click handlers to its methods. The constructor looks up each required view through
 * butterknife's Utils, passing a message naming the field or method that is used if the lookup
 * fails. Views that receive listeners are kept in fields so unbind can detach them. unbind nulls
 * every bound field, listener and the target, so a second call throws IllegalStateException.
 */
package com.daldarix.yaooapatriarch.main_unit.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.widget.DragGridView;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
  protected T target;

  /**
   * Views that were given click listeners, kept only so unbind can remove those listeners.
   */
  private View view2131689747;

  private View view2131689751;

  private View view2131689684;

  @UiThread
  public FeedBackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    // This view is both a bound field and a click target, so it is looked up once and then cast to
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_feedback_tpye, "field 'll_feedback_tpye' and method 'onClickFeedbackType'");
    target.ll_feedback_tpye = Utils.castView(view, R.id.ll_feedback_tpye, "field 'll_feedback_tpye'", LinearLayout.class);
    view2131689747 = view;
    // DebouncingOnClickListener hands each click to doClick, which forwards it to the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFeedbackType();
      }
    });
    target.tv_feedback_type = Utils.findRequiredViewAsType(source, R.id.tv_feedback_type, "field 'tv_feedback_type'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.mGrid = Utils.findRequiredViewAsType(source, R.id.feedback_images_grid_view, "field 'mGrid'", DragGridView.class);
    target.rcv_feedback_list = Utils.findRequiredViewAsType(source, R.id.rcv_feedback_list, "field 'rcv_feedback_list'", RecyclerView.class);
    target.img_no_record = Utils.findRequiredViewAsType(source, R.id.img_no_record, "field 'img_no_record'", ImageView.class);
    // The submit button has no field in the activity; it is looked up only to attach its click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClickSubmit'");
    view2131689751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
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
    // target is nulled at the end of unbind, so this check rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.ll_feedback_tpye = null;
    target.tv_feedback_type = null;
    target.et_content = null;
    target.mGrid = null;
    target.rcv_feedback_list = null;
    target.img_no_record = null;

    // Detaching the listeners drops their references to the activity along with the view
    // references.
    view2131689747.setOnClickListener(null);
    view2131689747 = null;
    view2131689751.setOnClickListener(null);
    view2131689751 = null;
    view2131689684.setOnClickListener(null);
    view2131689684 = null;

    this.target = null;
  }
}
