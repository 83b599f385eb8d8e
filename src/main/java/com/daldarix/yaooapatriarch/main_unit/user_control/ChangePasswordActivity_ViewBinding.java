/*
 * Connects ChangePasswordActivity to its six views. The constructor assigns each field from the
 * source view by id, and unbind sets each one back to null. No click listeners are attached here
 * because the activity wires its own in initListener. unbind works once; a second call throws.
 */
package com.daldarix.yaooapatriarch.main_unit.user_control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;

public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChangePasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    // back is declared as a plain View, so it is looked up without a type check or cast.
    target.back = Utils.findRequiredView(source, R.id.header_back, "field 'back'");
    target.oldPasswordEt = Utils.findRequiredViewAsType(source, R.id.old_password_et, "field 'oldPasswordEt'", EditText.class);
    target.newPasswordEt = Utils.findRequiredViewAsType(source, R.id.new_password_et, "field 'newPasswordEt'", EditText.class);
    target.reInputPassword = Utils.findRequiredViewAsType(source, R.id.re_input_password_et, "field 'reInputPassword'", EditText.class);
    target.ensureChangeBtn = Utils.findRequiredViewAsType(source, R.id.ensure_change_btn, "field 'ensureChangeBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so calling unbind again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.back = null;
    target.oldPasswordEt = null;
    target.newPasswordEt = null;
    target.reInputPassword = null;
    target.ensureChangeBtn = null;

    // Dropping target both releases the activity and marks this binding as spent.
    this.target = null;
  }
}
