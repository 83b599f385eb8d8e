/*
 * Connects SetUserInfoActivity to its layout. The three EditText fields and the get-code Button
 * are looked up in the source view and assigned to the target, and debouncing click listeners
 * forward the get-code, confirm, skip and back views to their @OnClick methods. Each clickable
 * view is kept in its own field so unbind can detach its listener; unbind then nulls the target's
 * view fields and target, and throws IllegalStateException if called again.
 */
package com.daldarix.yaooapatriarch.main_unit.user_control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;

public class SetUserInfoActivity_ViewBinding<T extends SetUserInfoActivity> implements Unbinder {
    protected T target;

    private View getCodeView;
    private View confirmView;
    private View jumpSetView;
    private View backView;

    @UiThread
    public SetUserInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent from the layout or
        // the view has the wrong type.
        target.et_child_name = Utils.findRequiredViewAsType(source, R.id.et_child_name, "field 'et_child_name'", EditText.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.register_et_qr_code = Utils.findRequiredViewAsType(source, R.id.register_et_qr_code, "field 'register_et_qr_code'", EditText.class);
        View v;

        // This one view is both a field and a click target, so it is found once, cast to Button,
        // and also wired to onClickGetCode.
        v = Utils.findRequiredView(source, R.id.register_btn_get_qr_code, "field 'btn_getQrCode' and method 'onClickGetCode'");
        target.btn_getQrCode = Utils.castView(v, R.id.register_btn_get_qr_code, "field 'btn_getQrCode'", Button.class);
        getCodeView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGetCode();
            }
        });

        v = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClickConfirm'");
        confirmView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickConfirm();
            }
        });

        v = Utils.findRequiredView(source, R.id.tv_jump_set, "method 'onClickJumpSet'");
        jumpSetView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickJumpSet();
            }
        });

        v = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
        backView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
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
        // A null target means unbind already ran, so a repeat call fails instead of dereferencing
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.et_child_name = null;
        target.et_phone = null;
        target.register_et_qr_code = null;
        target.btn_getQrCode = null;

        // Listeners are detached before the view fields are dropped, since those fields are the
        // last references to the clickable views.
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        jumpSetView.setOnClickListener(null);
        jumpSetView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
