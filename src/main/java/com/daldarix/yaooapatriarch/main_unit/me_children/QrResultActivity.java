/*
 * Shows the result of scanning a child's QR code and lets the parent bind to that child with a
 * chosen relationship. The scanned text arrives as the "result" extra and is parsed into
 * QrResultJson. An unparseable or null result, or a child that already has two or more parents,
 * shows a tip instead of the child card. onClickRelation stores the chosen relationship as a
 * 1-based string. onClickSave sends it; on success it updates the user's groups and saved login,
 * posts change events and returns to MyChildrenActivity.
 */
package com.daldarix.yaooapatriarch.main_unit.me_children;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.BindSchoolJson;
import com.daldarix.yaooapatriarch.bean.QrResultJson;
import com.daldarix.yaooapatriarch.event.ChildListChangedEvent;
import com.daldarix.yaooapatriarch.event.NewGroupEvent;
import com.daldarix.yaooapatriarch.im.ContactManager;
import com.daldarix.yaooapatriarch.im.UserSession;
import com.daldarix.yaooapatriarch.utils.Constant;
import com.daldarix.yaooapatriarch.utils.LoadPictureUtil;
import com.daldarix.yaooapatriarch.utils.SharedPreferencesUtils;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class QrResultActivity extends BaseActivity {

    @BindView(R.id.ll_child_info)
    LinearLayout ll_child_info;

    @BindView(R.id.iv_child_header)
    ImageView iv_child_header;

    @BindView(R.id.tv_child_name)
    TextView tv_child_name;

    @BindView(R.id.tv_child_relation)
    TextView tv_child_relation;

    @BindView(R.id.tv_tip)
    TextView tv_tip;

    @BindView(R.id.header_title)
    TextView title;

    /**
     * Raw scanned text taken from the intent.
     */
    String result;

    /**
     * Parsed payload; stays null when parsing failed or gave nothing, which turns the save tap
     * into a no-op.
     */
    QrResultJson json;

    /**
     * Relation code picked in the dialog; null until the user chooses one.
     */
    String relation;

    public static Intent getCallingIntent(Context context, String result) {
        Intent intent = new Intent(context, QrResultActivity.class);
        intent.putExtra("result", result);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_result);
        ButterKnife.bind(this);
        result = getIntent().getStringExtra("result");
        initView();
    }

    private void initView() {
        title.setText("扫码结果");
        try {
            // Malformed JSON makes Gson throw, and a null parse result takes the next branch; both
            // show the invalid-code tip and leave the child card hidden.
            json = new Gson().fromJson(result, QrResultJson.class);
        } catch (Exception e) {
            tv_tip.setText("二维码无效,请重新扫描！");
            return;
        }
        if (json == null) {
            tv_tip.setText("二维码无效,请重新扫描！");
        } else {
            // With a count of two or more the child card stays hidden and the tip explains that no
            // further parent can be added.
            if (json.getNum() >= 2) {
                tv_tip.setText("该学生已经有两位家长了，无法再添加\n如需申诉请联系客服");
            } else {
                ll_child_info.setVisibility(View.VISIBLE);
                tv_tip.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(json.getAvatar(), iv_child_header, LoadPictureUtil.getNoRoundRadisOptions());
                tv_child_name.setText(json.getChildName());
            }
        }
    }

    @OnClick(R.id.tv_child_relation)
    public void onClickRelation() {
        new AlertDialog.Builder(getContext())
                .setTitle("与孩子关系")
                .setItems(Constant.RELATION_ARRS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tv_child_relation.setText(Constant.RELATION_ARRS[which]);
                        // Stored 1-based: picking index 0 gives "1", which OtherParentActivity
                        // maps back by subtracting one.
                        relation = (which + 1) + "";
                    }
                })
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    @OnClick(R.id.save)
    public void onClickSave() {
        if (json != null) {
            if (relation == null) {
                showToast("请填写关系");
                return;
            }
            showProgressingDialog(false, "正在绑定孩子");
            Disposable request = ApiClient.inviteAssociated(relation, json.getChildID(), json.getParentID(), new ApiClient.Callback<BindSchoolJson>() {
                @Override
                public void onSuccess(BindSchoolJson s) {
                    dismissProgressingDialog();
                    // Adds the new group to the in-memory login and writes the whole login back to
                    // preferences so the stored copy matches.
                    UserSession.getInstance().getUserLogin().getGroups().add(s.getGroup());
                    SharedPreferencesUtils.saveUserLoginJson(getContext(), new Gson().toJson(UserSession.getInstance().getUserLogin()));
                    EventBus.getDefault().post(new NewGroupEvent());
                    //刷新通讯录
                    ContactManager.getInstance().refreshContacts();
                    // MyChildrenActivity reloads on this event; CLEAR_TOP then brings an existing
                    // instance forward, closing the screens above it, and this one finishes.
                    EventBus.getDefault().post(new ChildListChangedEvent());
                    Intent intent = new Intent(getContext(), MyChildrenActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onError(String message, int errorCode, Throwable e) {
                    dismissProgressingDialog();
                    showToast(message);
                }
            });
            disposableList.add(request);
        }
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }
}
