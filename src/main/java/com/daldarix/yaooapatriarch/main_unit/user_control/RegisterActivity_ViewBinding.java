/*
 * Connects RegisterActivity to its layout. The constructor looks up the four EditText fields and
 * the get-code Button in the source view, assigns them to the target, and attaches debouncing
 * click listeners that forward to the five @OnClick methods. Each clickable view is kept in its
 * own field so that unbind can later remove its listener. unbind nulls the target's view fields,
 * detaches every listener and clears target; a second call throws IllegalStateException.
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

/**
 * 注册
 */
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value here marks the bindings as
     * already released.
     */
    protected T target;

    private View getQrCodeView;
    private View registerView;
    private View viewPasswordView;
    private View jumpToLoginView;
    private View backView;

    @UiThread
    public RegisterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is missing from
        // the layout or is not an EditText, so a layout mismatch shows up at bind time rather than
        // later as a null.
        target.et_user_name = Utils.findRequiredViewAsType(source, R.id.register_et_user_name, "field 'et_user_name'", EditText.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.register_et_user_phone, "field 'et_phone'", EditText.class);
        target.et_qrCode = Utils.findRequiredViewAsType(source, R.id.register_et_qr_code, "field 'et_qrCode'", EditText.class);
        target.et_password = Utils.findRequiredViewAsType(source, R.id.register_et_password, "field 'et_password'", EditText.class);
        View v;
        // One view serves both as the btn_getQrCode field and as the get-code click target, so it
        // is looked up once and then cast to Button.
        v = Utils.findRequiredView(source, R.id.register_btn_get_qr_code, "field 'btn_getQrCode' and method 'onClickGetQrCode'");
        target.btn_getQrCode = Utils.castView(v, R.id.register_btn_get_qr_code, "field 'btn_getQrCode'", Button.class);
        getQrCodeView = v;
        // DebouncingOnClickListener ignores a second tap that arrives in quick succession, so a
        // fast double tap does not run the handler twice.
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGetQrCode();
            }
        });

        // Views bound only for a click handler are not stored on the target; the local field
        // exists just so unbind can reach them.
        v = Utils.findRequiredView(source, R.id.btn_register, "method 'onClickRegister'");
        registerView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRegister();
            }
        });

        v = Utils.findRequiredView(source, R.id.btn_view_password, "method 'onClickViewPassWord'");
        viewPasswordView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewPassWord();
            }
        });

        v = Utils.findRequiredView(source, R.id.register_jump_to_login, "method 'onClickJumpToLogin'");
        jumpToLoginView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickJumpToLogin();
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
        // This guard makes unbind usable only once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.et_user_name = null;
        target.et_phone = null;
        target.et_qrCode = null;
        target.et_password = null;
        target.btn_getQrCode = null;

        // Each listener is removed before its field is nulled, because the field is the only
        // remaining handle to that view.
        getQrCodeView.setOnClickListener(null);
        getQrCodeView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        viewPasswordView.setOnClickListener(null);
        viewPasswordView = null;
        jumpToLoginView.setOnClickListener(null);
        jumpToLoginView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
