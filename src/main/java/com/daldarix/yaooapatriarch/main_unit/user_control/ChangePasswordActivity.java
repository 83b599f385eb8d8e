/*
 * Changes the account password. onClick serves both the back view and the confirm button. On
 * confirm it reads the three fields and checks them in a fixed order, and only when every check
 * passes does it call doChange. doChange shows a progress dialog and sends the old and new
 * passwords through ApiClient.changePassword. Both callbacks dismiss the dialog; success closes
 * the screen, and failure shows the server's message so the user can try again.
 */
package com.daldarix.yaooapatriarch.main_unit.user_control;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.old_password_et)
    EditText oldPasswordEt;
    @BindView(R.id.new_password_et)
    EditText newPasswordEt;
    @BindView(R.id.re_input_password_et)
    EditText reInputPassword;
    @BindView(R.id.ensure_change_btn)
    Button ensureChangeBtn;
    @BindView(R.id.header_back)
    View back;
    @BindView(R.id.header_title)
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initView() {
        tv_title.setText("修改密码");
    }

    /**
     * The activity itself listens for clicks on both views, and onClick tells them apart by view
     * id.
     */
    private void initListener() {
        back.setOnClickListener(this);
        ensureChangeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.ensure_change_btn:
                // All three values are trimmed, so surrounding spaces never reach the server and
                // input made only of spaces counts as empty.
                String oldPassword = oldPasswordEt.getText().toString().trim();
                String newPassword = newPasswordEt.getText().toString().trim();
                String reInput = reInputPassword.getText().toString().trim();
                // Only the first failing check is reported. For example, old "abc123" with new
                // "abc123" gets the same-password message even though the length is valid. Length
                // is checked last and only on the new password, which equals the re-entered one by
                // then: 5 characters is rejected, 6 to 16 is accepted, and 17 is rejected.
                if (!TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(reInput)) {
                    if (oldPassword.equals(newPassword)) {
                        showToast("新旧密码不能相同，请重新输入");
                    } else if (!newPassword.equals(reInput)) {
                        showToast("密码不一致，请重新输入");
                    } else if (newPassword.length() < 6 || newPassword.length() > 16) {
                        showToast("请输入6～16位的密码");
                    } else {
                        doChange(oldPassword, newPassword);
                    }
                } else {
                    showToast("请输入完1整信息");
                }
                break;
        }
    }

    private void doChange(String oldPassword, String newPassword) {
        showProgressingDialog(false, "正在修改密码");
        // The dialog is dismissed in both callbacks so it never stays up after a reply. The screen
        // finishes only on success, so after an error the typed fields remain for another attempt.
        ApiClient.changePassword(oldPassword, newPassword, new ApiClient.Callback<StatusWithTsJson>() {
            @Override
            public void onSuccess(StatusWithTsJson result) {
                dismissProgressingDialog();
                showToast("修改成功");
                finish();
            }

            @Override
            public void onError(String errorMessage, int statusCode, Throwable error) {
                dismissProgressingDialog();
                showToast(errorMessage);
            }
        });
    }
}
