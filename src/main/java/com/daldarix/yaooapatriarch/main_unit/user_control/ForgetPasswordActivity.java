/*
 * Resets a forgotten password using the phone number and an SMS code. Requesting a code first
 * validates the phone, then sets isGetQRCodeCD so further taps do nothing, then calls
 * ApiClient.sendSmsCode. If the server accepts, countDown ticks the button label from 60 down to 0
 * and then clears the flag; if it fails, the flag is cleared at once. Submitting checks the three
 * fields with checkDates and calls ApiClient.resetPassword. Every request and the timer
 * subscription go into disposableList.
 */
package com.daldarix.yaooapatriarch.main_unit.user_control;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;
import com.daldarix.yaooapatriarch.utils.AndroidUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class ForgetPasswordActivity extends BaseActivity {


    @BindView(R.id.et_user_phone)
    EditText et_user_phone;    //手机号
    @BindView(R.id.et_qr_code)
    EditText et_qr_code;    //验证码
    @BindView(R.id.et_password)
    EditText et_password;    //新密码
    @BindView(R.id.btn_get_qr_code)
    Button btn_getQRCode;    //获取验证码


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
    }

    //获取验证码
    @OnClick(R.id.btn_get_qr_code)
    public void onClickGetQRCode() {
        // The phone text is passed to isPhoneNum untrimmed.
        String phone = et_user_phone.getText().toString();

        if (!AndroidUtil.isPhoneNum(phone)) {
            showToast("请输入正确的手机号码。");
        } else {
            // The flag stays set while the request is in flight and through the whole countdown,
            // so a tap at any point in that time is ignored.
            if (!isGetQRCodeCD) {
                //还没获取验证码
                isGetQRCodeCD = true;
                btn_getQRCode.setText("获取中");

                // The countdown starts only after the server accepts the request. On error the
                // flag and the button label are reset so the user can ask again.
                Disposable disposable = ApiClient.sendSmsCode(phone, "3",
                        AndroidUtil.getIPAddress(getContext()), new ApiClient.Callback<StatusWithTsJson>() {
                            @Override
                            public void onSuccess(StatusWithTsJson result) {
                                countDown();
                            }

                            @Override
                            public void onError(String errorMessage, int statusCode, Throwable error) {
                                showToast(errorMessage);
                                isGetQRCodeCD = false;
                                btn_getQRCode.setText("获取");
                            }
                        });
                // Stored in disposableList together with the other requests and the countdown
                // subscription.
                disposableList.add(disposable);
            }
        }
    }

    //点击查看密码
    private boolean isPasswordMasked = false;

    @OnClick(R.id.btn_view_password)
    public void onClickViewPassWord() {
        // Toggles between plain and masked text; isPasswordMasked starts false, so the first tap
        // applies the masking method.
        if (isPasswordMasked) {
            //设置可查看
            et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            isPasswordMasked = false;
        } else {
            //设置不可查看
            et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isPasswordMasked = true;
        }
    }


    //点击提交
    @OnClick(R.id.btn_confirm)
    public void onClickCommit() {
        String phone = et_user_phone.getText().toString();
        String qrCode = et_qr_code.getText().toString();
        String password = et_password.getText().toString();

        // checkDates returns an empty string when everything passes, so isEmpty is what separates
        // valid input from a message to show.
        String checkMessage = checkDates(phone, qrCode, password);

        if (!TextUtils.isEmpty(checkMessage)) {
            showToast(checkMessage);
        } else {
            showProgressingDialog(false, "正在修改密码");
            // The dialog is dismissed in both callbacks. On success the screen finishes and then
            // shows its toast.
            Disposable disposable = ApiClient.resetPassword(phone, qrCode, password,
                    new ApiClient.Callback<StatusWithTsJson>() {
                        @Override
                        public void onSuccess(StatusWithTsJson result) {
                            dismissProgressingDialog();
                            finish();
                            showToast("修改成功。");
                        }

                        @Override
                        public void onError(String errorMessage, int statusCode, Throwable error) {

                            dismissProgressingDialog();
                            showToast(errorMessage);
                        }
                    });
            disposableList.add(disposable);
        }
    }

    //检测数据
    private String checkDates(String phone, String qrCode, String password) {
        // Empty fields are checked before length. The password must be 6 to 16 characters
        // inclusive, so "12345" gets the length message and a 16-character password passes. The
        // phone format and the code content are not checked again at this point.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(qrCode) || TextUtils.isEmpty(password)) {
            return "请输入必要信息。";
        } else if (password.length() < 6 || password.length() > 16) {
            return "请输入6～16位的密码";
        }
        return "";
    }

    //回到登陆页面
    @OnClick(R.id.header_back)
    public void onClickLogin() {
        finish();
    }


    /**
     * Set from a successful tap until the countdown completes or the code request fails; both the
     * tap handler and the timer read and write it.
     */
    private boolean isGetQRCodeCD = false;

    /**
     * 获取验证码倒计时
     */
    private void countDown() {
        // interval emits 0, 1, 2, … once a second on the main thread, starting with no delay. map
        // turns each count into 60 - count, and take(61) keeps counts 0 through 60, so the labels
        // run from 60 to 0 before onComplete. For example, count 15 shows "45秒".
        Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long count) throws Exception {
                        return 60 - count.intValue();
                    }
                })
                .take(61L).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Added to disposableList so the timer can be disposed along with the network
                // requests.
                disposableList.add(d);
            }

            @Override
            public void onNext(Integer second) {

                btn_getQRCode.setText(second + "秒");

            }

            @Override
            public void onError(Throwable e) {

            }


            @Override
            public void onComplete() {
                // Reached only after the label has shown 0, which clears the cooldown and restores
                // the button text.
                isGetQRCodeCD = false;
                btn_getQRCode.setText("获取");
            }
        });
    }
}
