/*
 * Shows an invitation QR image for a child's family. onCreate reads the student, campus and child
 * ids from the intent and calls fetchData, which requests the invite through ApiClient while a
 * progress dialog is shown. On success, initViews decodes the Base64 string in the response into
 * image bytes and then into a Bitmap for iv_qrCard. On failure the error text is shown as a toast
 * and the image stays empty.
 */
package com.daldarix.yaooapatriarch.main_unit.me_children;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.InviteFamilyJson;

import io.reactivex.disposables.Disposable;

public class InviteParentActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView title;
    @BindView(R.id.iv_qrCard)
    ImageView iv_qrCard;

    String student_id, campus_id, child_id;

    /**
     * The three extras keys must match those read in onCreate.
     */
    public static Intent getCallingIntent(Context context, String student_id, String campus_id, String child_id) {
        Intent intent = new Intent(context, InviteParentActivity.class);
        intent.putExtra("student_id", student_id);
        intent.putExtra("campus_id", campus_id);
        intent.putExtra("child_id", child_id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_parent);
        ButterKnife.bind(this);
        title.setText("邀请家人");
        student_id = getIntent().getStringExtra("student_id");
        campus_id = getIntent().getStringExtra("campus_id");
        child_id = getIntent().getStringExtra("child_id");
        fetchData();
    }

    private void fetchData() {
        showProgressingDialog(false, "正在获取二维码信息");
        Disposable disposable = ApiClient.inviteFamily(student_id, campus_id, child_id, new ApiClient.Callback<InviteFamilyJson>() {
            @Override
            public void onSuccess(InviteFamilyJson data) {
                dismissProgressingDialog();
                initViews(data);
            }

            @Override
            public void onError(String errorMessage, int errorCode, Throwable throwable) {
                dismissProgressingDialog();
                showToast(errorMessage);
            }
        });
        disposableList.add(disposable);
    }

    private void initViews(InviteFamilyJson data) {
        String qr = data.getQr();
        // A missing qr leaves the image view unchanged instead of failing.
        if (qr != null) {
            // Base64.decode throws IllegalArgumentException if the string is not valid Base64 in
            // the default alphabet.
            byte[] bytes = Base64.decode(qr, Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not a decodable image.
            // setImageBitmap(null) then leaves the view empty.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            iv_qrCard.setImageBitmap(bitmap);
        }
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }
}
