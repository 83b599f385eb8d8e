/*
 * Binds EditMeInfoActivity's views and click handlers for ButterKnife. The constructor looks up
 * six views into the activity's fields and attaches debouncing listeners to five others, which
 * call the matching onClick methods. Each clicked view is kept in a field so that unbind can
 * detach its listener, null the activity's fields and clear target.
 */
package com.daldarix.yaooapatriarch.main_unit.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;

public class EditMeInfoActivity_ViewBinding<T extends EditMeInfoActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  protected T target;

  /**
   * The view2131689… fields hold the clickable views, so unbind can remove their listeners.
   */
  private View view2131689686;

  private View view2131689725;

  private View view2131689728;

  private View view2131689730;

  private View view2131689684;

  @UiThread
  public EditMeInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has a different type; the quoted
    // string names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.img_header_icon = Utils.findRequiredViewAsType(source, R.id.img_header_icon, "field 'img_header_icon'", ImageView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_edcation = Utils.findRequiredViewAsType(source, R.id.tv_edcation, "field 'tv_edcation'", TextView.class);
    target.et_work_unit = Utils.findRequiredViewAsType(source, R.id.et_work_unit, "field 'et_work_unit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.header_more, "method 'onClickSave'");
    view2131689686 = view;
    // DebouncingOnClickListener drops clicks that arrive while a previous click is being handled,
    // so a fast double tap cannot call onClickSave twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_header_icon, "method 'onClickHeaderIcon'");
    view2131689725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHeaderIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onClickSex'");
    view2131689728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSex();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_education, "method 'onClickEducation'");
    view2131689730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEducation();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    view2131689684 = view;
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
    // A second call to unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.img_header_icon = null;
    target.et_name = null;
    target.tv_sex = null;
    target.tv_edcation = null;
    target.et_work_unit = null;

    // Clearing each listener drops the view's reference to target before the field itself is
    // nulled.
    view2131689686.setOnClickListener(null);
    view2131689686 = null;
    view2131689725.setOnClickListener(null);
    view2131689725 = null;
    view2131689728.setOnClickListener(null);
    view2131689728 = null;
    view2131689730.setOnClickListener(null);
    view2131689730 = null;
    view2131689684.setOnClickListener(null);
    view2131689684 = null;

    this.target = null;
  }
}
