/*
 * Registration screen: it reads a name, phone, verification code and password, checks them
 * locally, then registers through ApiClient. On success it stores the login in UserSession and
 * SharedPreferences and opens SetUserInfoActivity. The get-code button checks the phone format,
 * requests an SMS code and, once that request succeeds, runs a 60-second countdown on the main
 * thread. The isGetQRCodeCD flag blocks further code requests from the first accepted tap until
 * the countdown completes or the request fails. Each Disposable created here goes into the
 * inherited disposableList, and both the back key and the login link open PasswordLoginActivity
 * and finish this screen.
 */
package com.daldarix.yaooapatriarch.main_unit.user_control;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;
import com.daldarix.yaooapatriarch.bean.UserLoginJson;
import com.daldarix.yaooapatriarch.im.UserSession;
import com.daldarix.yaooapatriarch.utils.AndroidUtil;
import com.daldarix.yaooapatriarch.utils.SharedPreferencesUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * 注册
 */

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.register_et_user_name)
    EditText et_user_name;
    @BindView(R.id.register_et_user_phone)
    EditText et_phone;
    @BindView(R.id.register_et_qr_code)
    EditText et_qrCode;
    @BindView(R.id.register_et_password)
    EditText et_password;
    @BindView(R.id.register_btn_get_qr_code)
    Button btn_getQrCode;

    /**
     * True from the moment a code request starts until it fails or the countdown completes; while
     * it is true, taps on the get-code button do nothing.
     */
    private boolean isGetQRCodeCD = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding has to come after setContentView because the annotated fields are looked up in
        // the inflated layout; until this call they are null.
        ButterKnife.bind(this);
    }

    /**
     * 注册
     */
    @OnClick(R.id.btn_register)
    public void onClickRegister() {
        String child_name = et_user_name.getText().toString();
        String phone = et_phone.getText().toString();
        String code = et_qrCode.getText().toString();
        String password = et_password.getText().toString();

        // An empty string from checkDates means every check passed; any other value is the message
        // to show instead of calling the server.
        String msg_error = checkDates(child_name, phone, code, password);

        if (!TextUtils.isEmpty(msg_error)) {
            showToast(msg_error);
        } else {
            showProgressingDialog(false, "正在注册");
            // ApiClient.register takes phone, code, password and then the name, which is a
            // different order from the one the inputs were read in above.
            ApiClient.register(phone, code, password, child_name, new ApiClient.Callback<UserLoginJson>() {
                @Override
                public void onSuccess(UserLoginJson data) {
                    dismissProgressingDialog();
                    // The same UserLoginJson is kept in memory by UserSession and also saved as
                    // Gson JSON in SharedPreferences before moving on.
                    UserSession.getInstance().login(data);
                    SharedPreferencesUtils.saveUserLoginJson(getContext(), new Gson().toJson(data));
                    jumpToSetUserInfo();
                }

                @Override
                public void onError(String err_msg, int err_no, Throwable e) {
                    // The progress dialog is dismissed on both the success and the error path, so
                    // it cannot stay on screen after a response.
                    dismissProgressingDialog();
                    showToast(err_msg);
                }
            });
        }
    }


    /**
     * 跳转到设置用户信息
     */
    private void jumpToSetUserInfo() {
        Intent intent = new Intent(getContext(), SetUserInfoActivity.class);
        startActivity(intent);
    }

    /**
     * 检查输入信息
     */
    private String checkDates(String child_name, String phone, String code, String password) {
        // Empty fields are rejected before the length test, so the length check only ever sees a
        // non-empty password.
        if (TextUtils.isEmpty(child_name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
            return "请输入必要信息。";
        } else if (password.length() < 6 || password.length() > 16) {
            return "请输入6～16位的密码";
        }
        return "";
    }


    /**
     * Starts false, so the first tap applies the password mask rather than revealing the text.
     */
    private boolean isPasswordMasked;

    /**
     * 设置密码显示
     */
    @OnClick(R.id.btn_view_password)
    public void onClickViewPassWord() {
        if (isPasswordMasked) {
            et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            isPasswordMasked = false;
        } else {
            et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isPasswordMasked = true;
        }
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.register_btn_get_qr_code)
    public void onClickGetQrCode() {
        if (!isGetQRCodeCD) {
            String phone = et_phone.getText().toString();
            if (!AndroidUtil.isPhoneNum(phone)) {
                showToast("请输入正确的手机号码。");
            } else {
                // The flag is set before the request goes out, so a second tap while the request
                // is in flight is ignored.
                isGetQRCodeCD = true;
                btn_getQrCode.setText("获取中...");

                // On success the countdown keeps the flag set; on error the flag and button label
                // are reset at once so the user can ask again.
                Disposable rd = ApiClient.sendSmsCode(phone, "1", AndroidUtil.getIPAddress(getContext()), new ApiClient.Callback<StatusWithTsJson>() {
                    @Override
                    public void onSuccess(StatusWithTsJson data) {
                        countDown();
                    }

                    @Override
                    public void onError(String err_msg, int err_no, Throwable e) {
                        showToast(err_msg);
                        isGetQRCodeCD = false;
                        btn_getQrCode.setText("获取");
                    }
                });
                // The request's Disposable is kept in the shared list inherited from BaseActivity.
                disposableList.add(rd);
            }
        }
    }

    /**
     * 跳转到登录
     */
    @OnClick(R.id.register_jump_to_login)
    public void onClickJumpToLogin() {
        Intent intent = new Intent(getContext(), PasswordLoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 获取验证码CD
     */
    private void countDown() {
        // interval with zero initial delay emits 0 at once and then 1, 2, … once a second on the
        // main thread. Mapping 60 - n turns these into 60, 59, …, 0, and take(61) stops right
        // after the tick that maps to 0. The label therefore runs from 60秒 down to 0秒 over about
        // 60 seconds before onComplete restores it.
        Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long aLong) throws Exception {
                        return 60 - aLong.intValue();
                    }
                })
                .take(60 + 1)
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The countdown subscription is kept alongside the request disposables in
                        // disposableList.
                        disposableList.add(d);
                    }

                    @Override
                    public void onNext(Integer value) {
                        btn_getQrCode.setText(value + "秒");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // The cooldown ends only here, after the 0秒 tick, because onError is left
                        // empty.
                        isGetQRCodeCD = false;
                        btn_getQrCode.setText("获取");
                    }
                });
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the password login screen and finishes this one; the event is still
        // passed to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(getContext(), PasswordLoginActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
