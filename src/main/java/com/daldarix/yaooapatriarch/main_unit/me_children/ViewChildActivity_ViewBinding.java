/*
 * Binds a ViewChildActivity's view fields to views found in a source view by resource id, and
 * makes the header back view call the activity's onClichBack. The constructor fills every field
 * and keeps the back view, and unbind undoes all of it: it nulls each field, removes the click
 * listener and drops the target. unbind can only succeed once per binding, because it clears
 * target, and a second call sees null and throws. The type parameter lets the same binding serve
 * subclasses of the activity.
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

public class ViewChildActivity_ViewBinding<T extends ViewChildActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here means the bindings are already gone.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the listener set on the back view.
   */
  private View view2131689684;

  /**
   * Must run on the UI thread, since it reads the view tree and sets a listener on it.
   */
  @UiThread
  public ViewChildActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field that the lookup fills, and Butter Knife uses it to
    // report a missing or mistyped view.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.rl_child_icon = Utils.findRequiredView(source, R.id.rl_child_icon, "field 'rl_child_icon'");
    target.rl_child_name = Utils.findRequiredView(source, R.id.rl_child_name, "field 'rl_child_name'");
    target.rl_child_sex = Utils.findRequiredView(source, R.id.rl_child_sex, "field 'rl_child_sex'");
    target.rl_child_birth = Utils.findRequiredView(source, R.id.rl_child_birth, "field 'rl_child_birth'");
    target.rl_child_relation = Utils.findRequiredView(source, R.id.rl_child_relation, "field 'rl_child_relation'");
    target.rl_child_card_id = Utils.findRequiredView(source, R.id.rl_child_card_id, "field 'rl_child_card_id'");
    target.rl_bind_parent = Utils.findRequiredView(source, R.id.rl_bind_parent, "field 'rl_bind_parent'");
    target.rl_bind_school = Utils.findRequiredView(source, R.id.rl_bind_school, "field 'rl_bind_school'");
    target.tv_parent = Utils.findRequiredViewAsType(source, R.id.tv_parent, "field 'tv_parent'", TextView.class);
    target.tv_other_parent = Utils.findRequiredViewAsType(source, R.id.tv_other_parent, "field 'tv_other_parent'", TextView.class);
    target.tv_bind_school = Utils.findRequiredViewAsType(source, R.id.tv_bind_school, "field 'tv_bind_school'", TextView.class);
    target.iv_child_icon = Utils.findRequiredViewAsType(source, R.id.iv_child_icon, "field 'iv_child_icon'", ImageView.class);
    target.tv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tv_child_name'", TextView.class);
    target.tv_child_sex = Utils.findRequiredViewAsType(source, R.id.tv_child_sex, "field 'tv_child_sex'", TextView.class);
    target.tv_child_birth = Utils.findRequiredViewAsType(source, R.id.tv_child_birth, "field 'tv_child_birth'", TextView.class);
    target.tv_child_relation = Utils.findRequiredViewAsType(source, R.id.tv_child_relation, "field 'tv_child_relation'", TextView.class);
    target.tv_child_card_id = Utils.findRequiredViewAsType(source, R.id.tv_child_card_id, "field 'tv_child_card_id'", TextView.class);
    // Here the description names the method the click will call, not a field.
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClichBack'");
    view2131689684 = view;
    // The debouncing listener filters rapid repeat clicks, then doClick forwards the click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClichBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This check makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.rl_child_icon = null;
    target.rl_child_name = null;
    target.rl_child_sex = null;
    target.rl_child_birth = null;
    target.rl_child_relation = null;
    target.rl_child_card_id = null;
    target.rl_bind_parent = null;
    target.rl_bind_school = null;
    target.tv_parent = null;
    target.tv_other_parent = null;
    target.tv_bind_school = null;
    target.iv_child_icon = null;
    target.tv_child_name = null;
    target.tv_child_sex = null;
    target.tv_child_birth = null;
    target.tv_child_relation = null;
    target.tv_child_card_id = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds
    // target.
    view2131689684.setOnClickListener(null);
    view2131689684 = null;

    this.target = null;
  }
}
