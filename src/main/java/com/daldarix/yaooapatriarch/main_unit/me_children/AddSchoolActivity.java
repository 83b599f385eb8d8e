/*
 * Screen for attaching a school to a child. It reads the child's name and id from the launching
 * intent, requests a code for the entered parent phone, and then verifies the phone plus code
 * against the campus-info endpoint. onClickGetCode validates the phone, locks itself with
 * isGetQRCodeCD and, on success, starts countDown, which unlocks after sixty seconds; an error
 * unlocks at once. onClickSave is meant to follow receipt of a code. On success it posts
 * AddSchoolEvent so BindSchoolActivity refetches its list, then closes. Each request's disposable
 * is added to the inherited disposableList.
 */
package com.daldarix.yaooapatriarch.main_unit.me_children;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.BindChildJson;
import com.daldarix.yaooapatriarch.bean.ViewCampuInfoJson;
import com.daldarix.yaooapatriarch.event.AddSchoolEvent;
import com.daldarix.yaooapatriarch.utils.AndroidUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加学校界面
 */
public class AddSchoolActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.tv_child_name)
    TextView tv_child_name;// 孩子名字
    @BindView(R.id.et_parent_phone)
    EditText et_parent_phone;// 家长手机号
    @BindView(R.id.et_qr_code)
    EditText et_qr_code;// 二维码
    @BindView(R.id.btn_get_qr_code)
    Button btn_getQrCode;// 获取二维码按钮

    private String parentPhone;// 家长手机号
    private String qrCode;
    private String student_name;// 学生的名字
    private String child_id;
    /**
     * True from the moment a code request is sent until it fails or the countdown completes. While
     * it is true, taps on the get-code button are ignored.
     */
    private boolean isGetQRCodeCD = false;// 是否处于获取二维码的冷却中

    /**
     * The extras keys here must match the ones read in onCreate. BindSchoolActivity.onClickAdd
     * passes the child name first and the id second.
     */
    public static Intent getCallingIntent(Context context, String student_name, String child_id) {
        Intent intent = new Intent(context, AddSchoolActivity.class);
        intent.putExtra("student_name", student_name);
        intent.putExtra("child_id", child_id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_school);
        ButterKnife.bind(this);
        tv_title.setText("添加学校");

        student_name = getIntent().getStringExtra("student_name");
        child_id = getIntent().getStringExtra("child_id");

        initView();
    }

    private void initView() {
        tv_child_name.setText(student_name);
    }

    /**
     * 获取二维码，倒计时60秒内不能重复获取
     */
    @OnClick(R.id.btn_get_qr_code)
    public void onClickGetCode() {
        // Checked before the input is read, so taps during a pending request or a running
        // countdown do nothing at all.
        if (isGetQRCodeCD) {
            return;
        }
        parentPhone = et_parent_phone.getText().toString().trim();
        if (TextUtils.isEmpty(parentPhone)) {
            showToast("请输入手机号。");
            return;
        }
        // Only reached with non-empty text, so an empty field gets the input prompt and not the
        // format error.
        if (!AndroidUtil.isPhoneNum(parentPhone)) {
            showToast("请输入正确的手机号码。");
            return;
        }
        // Set before the request is sent, so a second tap during the network call cannot start a
        // second request.
        isGetQRCodeCD = true;
        btn_getQrCode.setText("获取中...");
        // The phone and the child name from the intent are the only user-specific values sent; the
        // other arguments are fixed literals.
        Disposable disposable = ApiClient.bindChild(parentPhone, student_name, "", "", "0", "", AndroidUtil.getIPAddress(getContext()), new ApiClient.Callback<BindChildJson>() {
            @Override
            public void onSuccess(BindChildJson data) {
                countDown();
            }

            @Override
            public void onError(String errorMessage, int errorCode, Throwable throwable) {
                showToast(errorMessage);
                btn_getQrCode.setText("获取");
                // Clearing the flag on failure lets the user retry immediately without waiting for
                // a countdown.
                isGetQRCodeCD = false;
            }
        });
        disposableList.add(disposable);
    }

    /**
     * 获取二维码按钮倒计时
     */
    private void countDown() {
        // The interval ticks 0, 1, 2 and so on each second on the main thread. map turns tick n
        // into 60 - n, and take(61) stops after tick 60. The button therefore shows 60秒 down to 0秒
        // over sixty seconds before onComplete restores the label.
        Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long aLong) throws Exception {
                        return 60 - aLong.intValue();
                    }
                })
                .take(61)
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The countdown subscription goes into the same list as the request
                        // disposables.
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
                        // Code requests are enabled again only at completion, after the 0秒 tick.
                        isGetQRCodeCD = false;
                        btn_getQrCode.setText("获取");
                    }
                });
    }

    /**
     * 保存孩子学校，即是，与学校进行绑定
     */
    @OnClick(R.id.btn_save)
    public void onClickSave() {
        // Both fields are read fresh here, so if the phone was edited after the code was sent, the
        // edited number is what gets verified.
        parentPhone = et_parent_phone.getText().toString().trim();
        qrCode = et_qr_code.getText().toString().trim();
        if (TextUtils.isEmpty(parentPhone) || TextUtils.isEmpty(qrCode)) {
            showToast("请输入必要信息");
            return;
        }
        showProgressingDialog(false, "正在验证保存");
        // Same endpoint that BindSchoolActivity uses for its listing. Here it is called with the
        // child id, the literal "1", the phone and the code.
        Disposable disposable = ApiClient.getViewCampusInfo(child_id, "1", parentPhone, qrCode, new ApiClient.Callback<ViewCampuInfoJson>() {
            @Override
            public void onSuccess(ViewCampuInfoJson data) {
                dismissProgressingDialog();
                EventBus.getDefault().post(new AddSchoolEvent()); // 绑定了学校后，发送事件，刷新列表
                // With EventBus's default posting mode, BindSchoolActivity's subscriber runs
                // inside the post call above, so its refetch has started before this screen
                // closes.
                finish();
            }

            @Override
            public void onError(String errorMessage, int errorCode, Throwable throwable) {
                dismissProgressingDialog();
                // The dialog is dismissed on both paths. On failure the screen stays open so the
                // inputs can be corrected.
                showToast(errorMessage);
            }
        });
        disposableList.add(disposable);
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }
}
