/*
 * Shows one child's profile, loaded from the server by child id, and lets the parent change it.
 * The server response is stored in resultBean, and only then does initView fill the rows and
 * attach this activity as their click listener. Name and card number are edited in
 * UpdateChildInfoActivity and reloaded when it returns RESULT_OK. Relationship and avatar are
 * changed in place through the shared bean and changeChildInfoReq; a new avatar is first uploaded
 * as a file to get its URL. Each successful change posts a ChildInfoChangedEvent on the default
 * EventBus.
 */
package com.daldarix.yaooapatriarch.main_unit.me_children;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.ApiService;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.ChildInfoBean;
import com.daldarix.yaooapatriarch.bean.ChildInfoJson;
import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;
import com.daldarix.yaooapatriarch.bean.UploadFileJson;
import com.daldarix.yaooapatriarch.event.ChildInfoChangedEvent;
import com.daldarix.yaooapatriarch.utils.Constant;
import com.daldarix.yaooapatriarch.utils.FileUtils;
import com.daldarix.yaooapatriarch.utils.LoadPictureUtil;
import com.daldarix.yaooapatriarch.utils.SelectPicUtil;
import com.daldarix.yaooapatriarch.widget.BottomMenuDialog;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 查看孩子
 */
public class ViewChildActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.rl_bind_school)
    View rl_bind_school;
    @BindView(R.id.rl_bind_parent)
    View rl_bind_parent;
    @BindView(R.id.rl_child_icon)
    View rl_child_icon;
    @BindView(R.id.iv_child_icon)
    ImageView iv_child_icon;
    @BindView(R.id.tv_parent)
    TextView tv_parent;
    @BindView(R.id.rl_child_name)
    View rl_child_name;
    @BindView(R.id.tv_child_name)
    TextView tv_child_name;
    @BindView(R.id.rl_child_sex)
    View rl_child_sex;
    @BindView(R.id.tv_child_sex)
    TextView tv_child_sex;
    @BindView(R.id.rl_child_birth)
    View rl_child_birth;
    @BindView(R.id.tv_child_birth)
    TextView tv_child_birth;
    @BindView(R.id.rl_child_relation)
    View rl_child_relation;
    @BindView(R.id.tv_child_relation)
    TextView tv_child_relation;
    @BindView(R.id.rl_child_card_id)
    View rl_child_card_id;
    @BindView(R.id.tv_child_card_id)
    TextView tv_child_card_id;
    /**
     * The last server response. It is null until the first fetch succeeds and is replaced on every
     * refetch.
     */
    ChildInfoJson resultBean;
    @BindView(R.id.tv_other_parent)
    TextView tv_other_parent;
    @BindView(R.id.tv_bind_school)
    TextView tv_bind_school;
    /**
     * Bottom menu offering camera or album for a new avatar. It is kept so that an open one can be
     * dismissed before a new one is made.
     */
    private BottomMenuDialog dialog;
    String child_id;
    /**
     * Holds only the relationship and avatar chosen on this screen. changeChildInfoReq sends both
     * together, so an avatar change also resends any relationship picked earlier on this screen,
     * and the reverse.
     */
    ChildInfoBean bean = new ChildInfoBean();


    /**
     * The id goes in under KEY_CHILD_ID, the key this activity reads in onCreate and then passes
     * on to UpdateChildInfoActivity.
     */
    public static Intent getCallingIntent(Context context, String child_id) {
        Intent intent = new Intent(context, ViewChildActivity.class);
        intent.putExtra("KEY_CHILD_ID", child_id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_child);
        ButterKnife.bind(this);
        child_id = getIntent().getStringExtra("KEY_CHILD_ID");
        tv_title.setText("查看孩子");
        // No click listeners are attached here. The rows respond only after fetchData succeeds and
        // initView runs, so onClick is never reached from them while resultBean is null.
        fetchData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    /**
     * On error only a toast is shown, so the rows keep what the layout shows and stay without
     * listeners until a later fetch succeeds.
     */
    private void fetchData() {
        showProgressingDialog(false, "正在加载");
        Disposable disposable = ApiClient.getChildInfo(child_id, new ApiClient.Callback<ChildInfoJson>() {
            @Override
            public void onSuccess(ChildInfoJson resultBean) {
                dismissProgressingDialog();
                ViewChildActivity.this.resultBean = resultBean;
                // initView runs again on every successful refetch, reading all fields again and
                // setting the same listeners again.
                initView();
            }

            @Override
            public void onError(String message, int code, Throwable e) {
                dismissProgressingDialog();
                showToast(message);
            }
        });
        disposableList.add(disposable);
    }


    private void initView() {
        //头像
        if (resultBean.getDetail().getAvatar() != null) {
            // Without an avatar URL, the image view keeps what the layout set.
            ImageLoader.getInstance().displayImage(resultBean.getDetail().getAvatar(), iv_child_icon, LoadPictureUtil.getNoRoundRadisOptions());
        }
        //姓名
        tv_child_name.setText(resultBean.getDetail().getName());

        //性别  0：男 1:女
        if ("0".equals(resultBean.getDetail().getGender())) {
            tv_child_sex.setText("男");
        } else if ("1".equals(resultBean.getDetail().getGender())) {
            tv_child_sex.setText("女");
        } else {
            // Any gender other than "0" or "1", null included, lands here and clears the text.
            tv_child_sex.setText("");
        }
        //生日
        tv_child_birth.setText(resultBean.getDetail().getBirthday());
        // 与孩子关系  relationship 从 1 开始
        tv_child_relation.setText(Constant.RELATION_ARRS[Integer.parseInt(resultBean.getDetail().getRelationship())-1]);
        //  证件号  只显示去掉后四位的部分
        String cardID = resultBean.getDetail().getCardNum();
        // relationship above is 1-based, so "1" shows RELATION_ARRS[0]. The card number drops its
        // last four characters: an 18-character number shows its first 14 followed by "****"; a
        // shorter one shows only "****", and none shows nothing.
        tv_child_card_id.setText(TextUtils.isEmpty(cardID) ? "" : cardID.substring(0, Math.max(0, cardID.length() - 4)) + "****");
        //  除自己外多少其他家长
        tv_parent.setText("其他家长");
        // Shows the number of other parents as text; for example, a list of two shows "2".
        tv_other_parent.setText("" + resultBean.getBind().getOtherParents().size());
        //学校  0：无学校
        if (resultBean.getBind().getSchoolStatic() == 0) {
            tv_bind_school.setText("未绑定");
        } else {
            // Any nonzero schoolStatic shows the school name returned with the bind info.
            tv_bind_school.setText(resultBean.getBind().getSchool());
        }

        //点击事件
        rl_bind_parent.setOnClickListener(this);
        // All six rows share this activity's onClick, which switches on the view id.
        rl_bind_school.setOnClickListener(this);
        rl_child_relation.setOnClickListener(this);
        rl_child_icon.setOnClickListener(this);
        rl_child_name.setOnClickListener(this);
        rl_child_card_id.setOnClickListener(this);
    }


    @OnClick(R.id.header_back)
    public void onClichBack() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_child_relation:
                selectRelation();
                break;
            case R.id.rl_child_icon:
                showSelectHeadIcon();
                break;
            case R.id.rl_child_name:
                // The field type is also the request code, so onActivityResult can recognise a
                // name or card-number edit by requestCode 5 or 6.
                startActivityForResult(UpdateChildInfoActivity.getUpdateInfoIntent(getContext(), UpdateChildInfoActivity.KEY_NAME, resultBean.getDetail().getName(), child_id), UpdateChildInfoActivity.KEY_NAME);
                break;
            case R.id.rl_child_card_id:
                startActivityForResult(UpdateChildInfoActivity.getUpdateInfoIntent(getContext(), UpdateChildInfoActivity.KEY_CARD_ID, resultBean.getDetail().getCardNum(), child_id), UpdateChildInfoActivity.KEY_CARD_ID);
                break;
            case R.id.rl_bind_parent:      //点击了 其他家长
                // Viewing other parents needs both a school id and a student id in the bind info;
                // if either is missing, the user is asked to bind a school first.
                if (resultBean.getBind().getSchoolID()==null||resultBean.getBind().getStudentID()==null){
                    showToast("请先绑定学校");
                    return;
                }
                // The other-parents list is handed over as a JSON string made with Gson.
                startActivity(OtherParentActivity.getCallingIntent(getContext(),new Gson().toJson(resultBean.getBind().getOtherParents())));
                break;
            case R.id.rl_bind_school:     //点击绑定学校
                if (resultBean != null)
                    startActivity(BindSchoolActivity.getCallingIntent(getContext(), child_id, resultBean.getDetail().getName()));
                break;
        }
    }

    /**
     * 请求网络  更改 孩子的头像  或 关系
     */
    private void changeChildInfoReq() {
        showProgressingDialog(false, "正在保存");
        // Name, card number, gender and birthday are sent as empty strings; only relationship and
        // avatar come from bean. On success nothing is refetched, so the screen keeps what was
        // already drawn locally.
        Disposable disposable = ApiClient.editChildInfo(child_id, bean.getRelationship(), "", bean.getAvatar(), "", "", "", new ApiClient.Callback<StatusWithTsJson>() {
            @Override
            public void onSuccess(StatusWithTsJson json) {
                dismissProgressingDialog();
                showToast("保存成功");
                EventBus.getDefault().post(new ChildInfoChangedEvent());

            }

            @Override
            public void onError(String message, int code, Throwable e) {
                dismissProgressingDialog();
                showToast(message);
            }
        });
        disposableList.add(disposable);
    }

    /**
     * 选择 与孩子的关系
     */
    private void selectRelation() {

        new AlertDialog.Builder(getContext()).setTitle("与孩子关系")
                .setItems(Constant.RELATION_ARRS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The label is updated before the request is sent, so it shows the new
                        // relation even if saving fails.
                        tv_child_relation.setText(Constant.RELATION_ARRS[which]);
                        // 选择完成   发送请求 改变关系
                        bean.setRelationship("" + (which+1));
                        changeChildInfoReq();
                    }
                })
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * 弹框 通过哪种方式获取图片
     */
    private void showSelectHeadIcon() {
        // Any menu still showing is dismissed before it is replaced, so two menus cannot be open
        // at once.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new BottomMenuDialog(getContext());
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The picture taken or picked comes back later through onActivityResult.
                SelectPicUtil.getByCamera(ViewChildActivity.this);
            }
        });

        dialog.setMiddleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                SelectPicUtil.getByAlbum(ViewChildActivity.this);
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 5 and 6 are the edit types sent from onClick. On RESULT_OK the child is
        // fetched again rather than read from KEY_RESULT_OK, and other screens are told through
        // the event.
        if (resultCode == RESULT_OK && (requestCode == UpdateChildInfoActivity.KEY_NAME || requestCode == UpdateChildInfoActivity.KEY_CARD_ID)) {
            fetchData();
            EventBus.getDefault().post(new ChildInfoChangedEvent());
        }
        // Every result, including the edit results above, is also offered to SelectPicUtil, which
        // calls back with a cropped bitmap when it handles an image result.
        SelectPicUtil.onActivityResult(this, requestCode, resultCode, data, 128, 128, 1, 1, new SelectPicUtil.CropCallBack() {
            @Override
            public void callBack(Bitmap bitmap, String result) {
                // The upload runs only when a bitmap came back; a null bitmap does nothing. The
                // file is saved as a PNG named after the current time in milliseconds.
                if (bitmap != null) {
                    //  这里对裁剪过的图片进行了处理
                    String filePath = FileUtils.saveBitmap(bitmap, System.currentTimeMillis() + ".png",
                            Bitmap.CompressFormat.PNG, false);
                    upLoadHeadIcon(filePath);
                }
            }
        });

    }

    /**
     * 真正修改头像的  方法   修改头像  需要  先将图片进行上传   返回URL后在进行  头像修改
     */
    private void upLoadHeadIcon(String filePath) {
        // On success this progress dialog stays up until changeChildInfoReq's callback dismisses
        // it; on upload failure it is dismissed in this method's callbacks.
        showProgressingDialog(false, "正在修改头像");
        List<String> paths = new ArrayList<>();
        paths.add(filePath);
        List<String> names = new ArrayList<>();
        // One file path and one matching upload name are sent as parallel single-item lists.
        names.add(LoadPictureUtil.getAvatarUpLoadFileName(filePath));
        ApiService.Factory.uploadFiles(paths, names, new ApiService.Factory.UploadCallback() {
            @Override
            public void onSuccess(Map<String, UploadFileJson> files) {
                if (files.size() != 0) {
                    // Only the first returned entry's URL is used, since a single file was sent.
                    String url = files.values().iterator().next().getUrl();
                    // The new avatar is shown before the edit request is sent, so it stays on
                    // screen even if that request fails.
                    ImageLoader.getInstance().displayImage(url, iv_child_icon, LoadPictureUtil.getNoRoundRadisOptions());
                    bean.setAvatar(url);
                    changeChildInfoReq();
                } else {
                    dismissProgressingDialog();
                    showToast("上传图片失败");
                }
            }

            @Override
            public void onFailure(String reason) {
                dismissProgressingDialog();
                showToast("上传图片失败");
            }
        });

    }


}
