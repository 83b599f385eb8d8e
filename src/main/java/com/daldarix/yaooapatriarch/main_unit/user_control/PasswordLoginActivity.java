/*
 * Signs a user in with a name and password. onCreate fills in the last saved user name.
 * onClickLogin requires both fields to be non-empty, then sends them to ApiClient.login along with
 * the device model, the OS release and the device id. On success it saves the name and the result
 * JSON to shared preferences, starts UserSession, and opens MainActivity as a fresh task. Register
 * replaces this screen, while forget-password opens on top of it.
 */
package com.daldarix.yaooapatriarch.main_unit.user_control;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.MainActivity;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.UserLoginJson;
import com.daldarix.yaooapatriarch.im.UserSession;
import com.daldarix.yaooapatriarch.utils.AndroidUtil;
import com.daldarix.yaooapatriarch.utils.SharedPreferencesUtils;

import io.reactivex.disposables.Disposable;

public class PasswordLoginActivity extends BaseActivity {


    @BindView(R.id.login_et_user_name)
    EditText et_userName;
    @BindView(R.id.login_et_password)
    EditText et_password;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView and throws otherwise, so
        // both window calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_password_login);
        ButterKnife.bind(this);

        // The default is empty, so the field is filled only when a non-empty name was saved
        // earlier.
        String lastLoginUserName = SharedPreferencesUtils.getLastLoginUserName(this, "");
        if (!TextUtils.isEmpty(lastLoginUserName))
            et_userName.setText(lastLoginUserName);

    }

    //点击登陆
    @OnClick(R.id.login_btn)
    public void onClickLogin() {
        // Hiding the keyboard is wrapped so that any exception there cannot stop the login
        // attempt.
        try {
            AndroidUtil.hideSoftInput(this);
        } catch (Exception e) {

        }

        // userName is final because the success callback saves it as the last login name. Neither
        // value is trimmed.
        final String userName = et_userName.getText().toString();
        String password = et_password.getText().toString();
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            showToast("请输入登录信息");
        } else {
            showProgressingDialog(false, "正在登陆");
            String phoneType = android.os.Build.MODEL;
            String sysVersion = android.os.Build.VERSION.RELEASE;
            String deviceNo = AndroidUtil.getDeviceId(getContext());
            // The request is kept in disposableList like the other calls; "2" is passed through
            // unchanged.
            Disposable disposable = ApiClient.login(userName, password, sysVersion, deviceNo, phoneType, "2",
                    new ApiClient.Callback<UserLoginJson>() {
                        @Override
                        public void onSuccess(UserLoginJson result) {
                            // The name is saved only after a successful login, so a failed attempt
                            // leaves the prefilled name unchanged.
                            SharedPreferencesUtils.saveLastLoginUserName(getContext(),userName);

                            dismissProgressingDialog();
                            // The session is set up in memory first, then a Gson-serialised copy
                            // of the same result is stored in preferences.
                            UserSession.getInstance().login(result);
                            String json = new Gson().toJson(result);
                            SharedPreferencesUtils.saveUserLoginJson(getContext(), json);
                            Intent intent = new Intent(getContext(), MainActivity.class);
                            // CLEAR_TASK together with NEW_TASK empties the current task, so
                            // MainActivity becomes its root and Back does not return to this
                            // screen.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onError(String errorMessage, int statusCode, Throwable error) {
                            dismissProgressingDialog();
                            // Falls back to a generic failure message when errorMessage is null or
                            // empty.
                            if (!TextUtils.isEmpty(errorMessage))
                                showToast(errorMessage);
                            else
                                showToast("登录失败");
                            if (error != null)
                                error.printStackTrace();
                        }
                    });
            disposableList.add(disposable);
        }
    }

    //点击注册
    @OnClick(R.id.password_login_register)
    public void onClickRegister() {
        startActivity(new Intent(getContext(), RegisterActivity.class));
        // Register replaces the login screen. Forget-password below does not finish this one, so
        // closing it returns here.
        finish();
    }

    //点击忘记密码
    @OnClick(R.id.password_forget)
    public void onClickForgetPassword() {
        startActivity(new Intent(getContext(), ForgetPasswordActivity.class));
    }

    //点击返回
    @OnClick(R.id.login_back)
    public void onClickBack() {
        finish();
    }


}
