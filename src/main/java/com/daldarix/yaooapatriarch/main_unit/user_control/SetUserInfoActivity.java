/*
 * Child-binding screen opened after registration: the user enters a child name, a phone number and
 * a verification code. On confirm it calls ApiClient.bindChild with "2" and the entered code. The
 * get-code button calls the same bindChild method with "0" and an empty code, and on success runs
 * the same 60-second countdown as the registration screen, gated by isGetQRCodeCD. A successful
 * bind appends any returned group to the logged-in user in UserSession, re-saves that user to
 * SharedPreferences and opens MainActivity as a fresh task; the skip link opens MainActivity the
 * same way without binding.
 */
package com.daldarix.yaooapatriarch.main_unit.user_control;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.MainActivity;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.BindChildJson;
import com.daldarix.yaooapatriarch.im.UserSession;
import com.daldarix.yaooapatriarch.utils.AndroidUtil;
import com.daldarix.yaooapatriarch.utils.SharedPreferencesUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class SetUserInfoActivity extends BaseActivity {
    @BindView(R.id.et_child_name)
    EditText et_child_name;
    @BindView(R.id.et_phone)
    EditText et_phone;

    /**
     * These fields are filled from the inputs by the click handlers and read by bindChild, which
     * takes no parameters. code is set only by onClickConfirm.
     */
    private String child_name;
    private String phone;
    private String code;

    @BindView(R.id.register_et_qr_code)
    EditText register_et_qr_code;
    @BindView(R.id.register_btn_get_qr_code)
    Button btn_getQrCode;

    /**
     * Same cooldown flag as on the registration screen: set on an accepted get-code tap and
     * cleared on request error or countdown completion.
     */
    private boolean isGetQRCodeCD = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_user_info);
        ButterKnife.bind(this);
    }


    /**
     * 跳转到主页
     */
    private void jumpToMainActivity() {
        Intent intent = new Intent(getContext(), MainActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the current task, including
        // this one and any screens below it, so back from MainActivity does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 确定
     */
    @OnClick(R.id.btn_confirm)
    public void onClickConfirm() {
        child_name = et_child_name.getText().toString();
        code = register_et_qr_code.getText().toString();
        phone = et_phone.getText().toString();

        // Phone and name are checked before the code, so a missing code is reported only once both
        // are filled. The phone format is checked only on the get-code path, not here.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(child_name)) {
            showToast("请输入必要信息");
        } else if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
        } else {
            bindChild();
        }
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.register_btn_get_qr_code)
    public void onClickGetCode() {
        if (!isGetQRCodeCD) {
            child_name = et_child_name.getText().toString();
            phone = et_phone.getText().toString();
            if (!AndroidUtil.isPhoneNum(phone)) {
                showToast("请输入正确的手机号码。");
            } else {
                isGetQRCodeCD = true;
                btn_getQrCode.setText("获取中...");

                // Same bindChild call as the confirm path but with "0" and an empty code. The
                // response body is not read; success only starts the cooldown.
                Disposable rd = ApiClient.bindChild(phone, child_name, "", "", "0", "", AndroidUtil.getIPAddress(getContext()), new ApiClient.Callback<BindChildJson>() {

                    @Override
                    public void onSuccess(BindChildJson data) {
                        countDown();
                    }

                    @Override
                    public void onError(String err_msg, int err_no, Throwable e) {
                        showToast(err_msg);
                        isGetQRCodeCD = false;
                        btn_getQrCode.setText("获取");
                    }
                });
                // The request's Disposable joins the inherited disposableList like the
                // countdown's.
                disposableList.add(rd);
            }
        }
    }

    /**
     * 获取验证码CD
     */
    private void countDown() {
        // Same countdown as on the registration screen: the label shows 60秒 down to 0秒, one step
        // per second starting immediately, then onComplete clears the flag.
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
                        isGetQRCodeCD = false;
                        btn_getQrCode.setText("获取");
                    }
                });
    }

    /**
     * 绑定孩子信息
     */
    private void bindChild() {
        showProgressingDialog(false, "正在保存孩子信息");
        Disposable rd = ApiClient.bindChild(phone, child_name, "", "", "2", code, AndroidUtil.getIPAddress(getContext()), new ApiClient.Callback<BindChildJson>() {

            @Override
            public void onSuccess(BindChildJson data) {
                dismissProgressingDialog();
                // A null group leaves the saved login untouched. Otherwise the group is added to
                // the in-memory user's group list and the whole user is re-serialized, so the
                // stored copy matches the session.
                if (data.getGroup() != null) {
                    UserSession.getInstance().getUserLogin().getGroups().add(data.getGroup());
                    SharedPreferencesUtils.saveUserLoginJson(getContext(), new Gson().toJson(UserSession.getInstance().getUserLogin()));
                }
                // Navigation happens whether or not a group came back.
                jumpToMainActivity();
            }

            @Override
            public void onError(String err_msg, int err_no, Throwable e) {
                dismissProgressingDialog();
                // Every failure shows this same fixed message, long and centred, rather than
                // err_msg.
                Toast toast = Toast.makeText(getContext(), "该手机号与学生在校监护人手机号不匹配，请与班主任联系", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
        disposableList.add(rd);
    }


    /**
     * The skip link goes straight to MainActivity with the same task-clearing flags and makes no
     * server call.
     */
    @OnClick(R.id.tv_jump_set)
    public void onClickJumpSet() {
        jumpToMainActivity();
    }


    /**
     * Unlike the confirm and skip paths, back only finishes this screen and returns to whatever is
     * below it in the task.
     */
    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }
}
