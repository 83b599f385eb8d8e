/*
 * Lets the logged-in user edit their profile. initView copies the session's user bean into the
 * views and into the m* fields, which act as the pending edit state. The sex and education dialogs
 * and the avatar upload then change those fields. onClickSave reads the name and work unit from
 * their edit texts, validates them and calls saveData. On success saveData writes the pending
 * values into the session, updates RongIM's user info, persists the login JSON on an io thread,
 * posts UserInfoChangeEvent and finishes. The avatar goes through the pick dialog, then
 * onActivityResult cropping, then upLoadHeadIcon, and its URL waits in mHeaderIconUrl until saved.
 */
package com.daldarix.yaooapatriarch.main_unit.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;
import com.daldarix.yaooapatriarch.bean.UploadFileJson;
import com.daldarix.yaooapatriarch.bean.UserLoginJson;
import com.daldarix.yaooapatriarch.event.UserInfoChangeEvent;
import com.daldarix.yaooapatriarch.im.UserSession;
import com.daldarix.yaooapatriarch.utils.FileUtils;
import com.daldarix.yaooapatriarch.utils.LoadPictureUtil;
import com.daldarix.yaooapatriarch.utils.SelectPicUtil;
import com.daldarix.yaooapatriarch.utils.SharedPreferencesUtils;
import com.daldarix.yaooapatriarch.widget.BottomMenuDialog;

import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EditMeInfoActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.img_header_icon)
    ImageView img_header_icon;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_edcation)
    TextView tv_edcation;
    @BindView(R.id.et_work_unit)
    EditText et_work_unit;

    /**
     * Education is stored as an index string into this array: "3" means the fourth entry. The
     * education dialog writes which+"", and initView reads it back with Integer.parseInt, so the
     * order of the entries must stay fixed.
     */
    public static final String[] EDUCATION={"中专","高中","大专","本科","硕士","博士"};

    /**
     * These fields are the values saveData sends. Name and work unit are re-read from the edit
     * texts on save; the others change only in initView, the dialogs and a successful upload.
     */
    String mHeaderIconUrl;
    String mName;
    String mSex;
    String mEducation;
    String mWorkUint;
    BottomMenuDialog dialog;//选择头像对话框
    UserLoginJson.UserBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_me_info);
        ButterKnife.bind(this);
        tv_title.setText("编辑资料");
        initView();
    }

    private void initView(){
        // Without a logged-in session holding a login object, every field stays null and the views
        // keep their layout defaults.
        if(UserSession.getInstance().isLoggedIn()&&UserSession.getInstance().getUserLogin()!=null){
            bean= UserSession.getInstance().getUserLogin().getUser();
            // An empty avatar falls back to a default image, and that URL is also stored in
            // mHeaderIconUrl, so saving sends it as the avatar.
            if(TextUtils.isEmpty(bean.getAvatar())){
                mHeaderIconUrl="http://cdn.example/common/d9e381c4-ebd2-4ab8-8e6a-583591c89bb4.png";
                ImageLoader.getInstance().displayImage("http://cdn.example/common/d9e381c4-ebd2-4ab8-8e6a-583591c89bb4.png",img_header_icon, LoadPictureUtil.getNoRoundRadisOptions());
            } else{
                mHeaderIconUrl=bean.getAvatar();
                ImageLoader.getInstance().displayImage(bean.getAvatar(),img_header_icon,LoadPictureUtil.getNoRoundRadisOptions());
            }
            et_name.setText(bean.getName());
            // Places the cursor after the last character of the loaded name.
            et_name.setSelection(bean.getName().length());
            mName=bean.getName();
            // Sex is coded "0" for 男 and "1" for 女; any other value becomes the empty string and
            // shows 未填写.
            if("0".equals(bean.getSex())){
                mSex="0";
                tv_sex.setText("男");
            }else if("1".equals(bean.getSex())){
                mSex="1";
                tv_sex.setText("女");
            }else{
                mSex="";
                tv_sex.setText("未填写");
            }
            if(bean.getSchooling()==null|| "".equals(bean.getSchooling())){
                mEducation="";
                tv_edcation.setText("未填写");
            }else{
                mEducation=bean.getSchooling();
                tv_edcation.setText(EDUCATION[Integer.parseInt(bean.getSchooling())]);
            }
            if(bean.getWorkUnit()==null||"".equals(bean.getWorkUnit())){
                mWorkUint="";
                // Only a hint is set, so the field stays empty, and onClickSave rejects the save
                // until a work unit is typed.
                et_work_unit.setHint("未填写");
            }else{
                mWorkUint=bean.getWorkUnit();
                et_work_unit.setText(bean.getWorkUnit());
            }
        }
    }

    /**
     * header_more acts as the save button. The name is checked before the work unit, and saveData
     * runs only when both are non-empty. The trimmed values overwrite mName and mWorkUint even
     * when validation fails.
     */
    @OnClick(R.id.header_more)
    public void onClickSave(){
        mName=et_name.getText().toString().trim();
        mWorkUint=et_work_unit.getText().toString().trim();
        if(TextUtils.isEmpty(mName)){
            showToast("名字不能为空");
        }else if(TextUtils.isEmpty(mWorkUint)){
            showToast("工作单位不能为空");
        }else{
            saveData();
        }
    }

    @OnClick(R.id.header_back)
    public void onClickBack(){
        finish();
    }

    @OnClick(R.id.ll_header_icon)
    public void onClickHeaderIcon(){
        showSelectHeadIcon();
    }

    @OnClick(R.id.ll_sex)
    public void onClickSex(){
        showSelectSexDialog();
    }

    @OnClick(R.id.ll_education)
    public void onClickEducation(){
        showSelectEducationDialog();
    }

    private void saveData(){
        // Empty strings fill the remaining parameters of editUserInfo; the form's values go in the
        // positions shown.
        ApiClient.editUserInfo("", "", mWorkUint, "", "", mName, mHeaderIconUrl, mSex, mEducation,
                new ApiClient.Callback<StatusWithTsJson>() {
                    @Override
                    public void onSuccess(StatusWithTsJson statusWithTsJson) {
                        dismissProgressingDialog();
                        showToast("保存成功");
                        // The session bean changes only after the server accepts the edit, so a
                        // failed request leaves the local copy untouched.
                        UserLoginJson userLoginJson=UserSession.getInstance().getUserLogin();
                        userLoginJson.getUser().setName(mName);
                        userLoginJson.getUser().setWorkUnit(mWorkUint);
                        userLoginJson.getUser().setAvatar(mHeaderIconUrl);
                        userLoginJson.getUser().setSex(mSex);
                        userLoginJson.getUser().setSchooling(mEducation);
                        // The UserInfo is built from the session values just updated, so the chat
                        // layer receives the new name and avatar.
                        UserInfo userInfo = new UserInfo(UserSession.getInstance().getUserLogin().getUser().getUserID(), UserSession.getInstance().getUserLogin().getUser().getName(),
                                Uri.parse(UserSession.getInstance().getUserLogin().getUser().getAvatar()));
                        RongIM.getInstance().setCurrentUserInfo(userInfo);
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                        // Serialising and saving the whole login object runs on the io scheduler,
                        // so it may finish after finish() below has closed the activity.
                        Schedulers.io().scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                String json = new Gson().toJson(UserSession.getInstance().getUserLogin());
                                SharedPreferencesUtils.saveUserLoginJson(getContext(),json);
                            }
                        });
                        EventBus.getDefault().post(new UserInfoChangeEvent());
                        finish();
                    }

                    @Override
                    public void onError(String msg, int code, Throwable e) {
                        dismissProgressingDialog();
                        showToast(msg);
                    }
                });
    }

    private void showSelectSexDialog(){
        final  String[] sex={"男","女"};
        new AlertDialog.Builder(getContext())
                .setCancelable(true)
                .setTitle("请选择性别")
                .setItems(sex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        /*0代表男,1代表女*/
                        tv_sex.setText(sex[which]);
                        // Stores the index as text: picking 女 (which = 1) stores "1", the same
                        // code that initView reads.
                        mSex=which+"";
                    }
                })
                .create().show();
    }

    private void showSelectEducationDialog(){
        new AlertDialog.Builder(getContext())
                .setCancelable(true)
                .setTitle("请选择学历")
                .setItems(EDUCATION, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tv_edcation.setText(EDUCATION[which]);
                        // Picking 本科 (which = 3) stores "3", which initView later maps back
                        // through EDUCATION.
                        mEducation=which+"";
                    }
                })
                .create().show();
    }

    //---------------------选择头像------------------
    private void showSelectHeadIcon(){
        // Any menu still showing is closed before the field is pointed at a new dialog.
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
        dialog=new BottomMenuDialog(getContext());
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons close the menu before starting the picker; the picked image returns
                // through onActivityResult.
                if(dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
                SelectPicUtil.getByCamera(EditMeInfoActivity.this);
            }
        });
        dialog.setMiddleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
                SelectPicUtil.getByAlbum(EditMeInfoActivity.this);
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SelectPicUtil decides from requestCode which picker or crop step is returning and calls
        // back with the cropped bitmap; the numeric arguments are passed as given.
        SelectPicUtil.onActivityResult(this, requestCode, resultCode, data, 128, 128, 1, 1, new SelectPicUtil.CropCallBack() {
            @Override
            public void callBack(Bitmap bmp, String path) {
                if (bmp != null) {
                    // The incoming path is replaced by a new PNG named after the current
                    // millisecond time; a null bitmap means nothing is uploaded.
                    path = FileUtils.saveBitmap(bmp, System.currentTimeMillis() + ".png", Bitmap.CompressFormat.PNG, false);
                    upLoadHeadIcon(path);
                }
            }
        });
    }

    /**
     * The first list gets the local file path and the second the name produced by
     * getAvatarUpLoadFileName, each holding one entry.
     */
    private void upLoadHeadIcon(String path){
        showProgressingDialog(false,"正在修改头像");
        List<String> fileNameList = new ArrayList<>();
        fileNameList.add(path);
        List<String> filePathList = new ArrayList<>();
        filePathList.add(LoadPictureUtil.getAvatarUpLoadFileName(path));
        ApiService.Factory.uploadFiles(fileNameList, filePathList, new ApiService.Factory.UploadCallback() {
            @Override
            public void onSuccess(Map<String, UploadFileJson> uploadFileJsonMap) {
                dismissProgressingDialog();
                // Only the first value in the map is used. The new URL is shown and kept in
                // mHeaderIconUrl, but the profile changes only if the user then saves.
                if(uploadFileJsonMap.size()!=0){
                    String url = uploadFileJsonMap.values().iterator().next().getUrl();
                    ImageLoader.getInstance().displayImage(url,img_header_icon,
                            LoadPictureUtil.getNoRoundRadisOptions());
                    mHeaderIconUrl=url;
                }else{
                    showToast("上传图片失败");
                }
            }

            @Override
            public void onFailure(String message) {
                dismissProgressingDialog();
                showToast("上传图片失败");
            }
        });
    }
}
