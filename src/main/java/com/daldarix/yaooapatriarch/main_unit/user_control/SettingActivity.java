/*
 * Shows the settings screen: a version label and rows for changing the password, about, checking
 * for updates and logging out. Row clicks go through the activity's own onClick, while the back
 * arrow is wired by the annotation binding. The update check asks the server, then may show a
 * dialog that leads, possibly through a second mobile-data warning, to downloading and opening the
 * APK. Logout tears down the chat session and local user state in a fixed order, then restarts
 * MainActivity in a cleared task.
 */
package com.daldarix.yaooapatriarch.main_unit.user_control;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.ApiService;
import com.daldarix.yaooapatriarch.MainActivity;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.CheckUpdateJson;
import com.daldarix.yaooapatriarch.im.ContactManager;
import com.daldarix.yaooapatriarch.im.GroupMemberCache;
import com.daldarix.yaooapatriarch.im.ImManager;
import com.daldarix.yaooapatriarch.im.UserSession;
import com.daldarix.yaooapatriarch.utils.AndroidUtil;
import com.daldarix.yaooapatriarch.utils.DownloadUtils;
import com.daldarix.yaooapatriarch.utils.FileUtils;
import com.daldarix.yaooapatriarch.utils.SharedPreferencesUtils;
import com.daldarix.yaooapatriarch.utils.VersionUpdateUtil;

import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.tv_new_version)
    TextView tv_version;
    @BindView(R.id.rl_set_changepassword)
    View rl_set_changepassword;
    @BindView(R.id.rl_about_us)
    View rl_about_us;
    @BindView(R.id.rl_version)
    View rl_version;
    @BindView(R.id.rl_logout)
    View rl_logout;

    /**
     * Holds the update dialog now shown. The click callbacks read this field at click time, so
     * after the mobile-data warning replaces it, their dismiss calls act on the new dialog.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must come before initView, which uses the bound views; it also hooks the back
        // arrow to onClickBack.
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        tv_title.setText("设置");
        String version = ApiService.Factory.getAppVersionName();
        // With no version name the label keeps whatever text the layout gave it.
        if(!TextUtils.isEmpty(version)){
            tv_version.setText("app版本："+version);
        }
        // These rows are routed to onClick below rather than through annotations.
        rl_set_changepassword.setOnClickListener(this);
        rl_about_us.setOnClickListener(this);
        rl_version.setOnClickListener(this);
        rl_logout.setOnClickListener(this);
    }

    @OnClick(R.id.header_back)
    public void onClickBack(){
        finish();
     }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_set_changepassword:    //修改密码
                startActivity(new Intent(getContext(), ChangePasswordActivity.class));
                break;
            case R.id.rl_about_us:  //关于
                startActivity(new Intent(getContext(), AboutUsActivity.class));
                break;
            case R.id.rl_version:   //检查更新
                checkUpdate();
                break;
            case R.id.rl_logout:    //退出登录
                logout();
                break;
        }
    }

    /**
     * 检查更新
     */
    private void checkUpdate(){
        // The device identifier is sent with the update request; the second argument is passed
        // empty.
        TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        String deviceIMEI = tm.getDeviceId();
        Disposable disposable = ApiClient.checkUpdate(deviceIMEI, "", new ApiClient.Callback<CheckUpdateJson>() {
            @Override
            public void onSuccess(CheckUpdateJson checkUpdateJson) {
                onUpdateChecked(checkUpdateJson);
            }

            @Override
            public void onError(String info, int status, Throwable e) {
                showToast(info);
            }
        });
        disposableList.add(disposable);
    }

    /**
     * 判断是否有更新
     */
    private void onUpdateChecked(CheckUpdateJson checkUpdateJson) {
        // Update type 0 means no update; any other value, such as 1 or 2, opens the dialog with
        // the new version, message, download address and type.
        if (checkUpdateJson.getUpdateType() == 0) {
            showToast("暂无更新");
        }else{
            showUpdateDialog("新版本"+checkUpdateJson.getNewVersion(),checkUpdateJson.getMessage(),"前往更新","取消",checkUpdateJson.getAddress(),checkUpdateJson.getUpdateType());
        }
    }

    /**
     * 是否更新
     */
    private void showUpdateDialog(String title, String message, String sureText, String cancelText, final String address, final int updateType){
        dialog = new AlertDialog.Builder(this).setView(VersionUpdateUtil.getUpdateDialog(getContext(), title,message, sureText, cancelText, new VersionUpdateUtil.DialogCallBack() {
            @Override
            public void onClickSure(View view) {
                // Dismissing first means a follow-up warning dialog replaces this one instead of
                // stacking on it.
                dialog.dismiss();
                // the non-wifi warning's own confirm goes on to the download
                if(AndroidUtil.isWifiConnected(getContext()) || "非wifi环境".equals(title)){
                    downLoadUpdate(address);
                }else{
                    // Re-entering with the title 非wifi环境 makes that dialog's confirm take the
                    // download branch above, so the user is warned at most once per attempt.
                    showUpdateDialog("非wifi环境","将消耗流量进行app更新，是否继续?","确定","取消",address,updateType);
                }
            }

            @Override
            public void onClickCancle(View view) {
                // Type 2 is treated as required: cancel only shows a toast and leaves the dialog
                // open, while any other type closes it.
                if(updateType == 2){
                    showToast("请更新获取更佳的体验");
                }else{
                    dialog.dismiss();
                }

            }
        })).show();
    }


    /**
     * 下载apk
     */
    private void downLoadUpdate(String url){
        DownloadUtils.getInstance().startDownLoad(getContext(), url, new DownloadUtils.DownloadCallback() {
            @Override
            public void onFileEsist(String s, DownloadUtils.FileEsistCallback fileEsistCallback) {
                // An existing file is never reused; the callback always asks for a fresh download.
                fileEsistCallback.reDownLoad(s);
            }

            @Override
            public void downloadSuccess(String path) {
                // The finished file is opened through the intent that FileUtils.openFile builds
                // from its path.
                startActivity(FileUtils.openFile(path));
            }

            @Override
            public void downloadFailure(String s) {
                showToast("下载更新失败。");
            }
        });
    }

    /**
     * 退出登录
     */
    private void logout(){
        //rong IM退出登录
        RongIM.getInstance().logout();
        //清除rongIM缓存
        clearRongUserCache();
        //拜拜im
        ContactManager.getInstance().reset();
        // After the chat logout and the reflective cache reset above, each in-memory singleton is
        // cleared so nothing of the old user remains in memory.
        ImManager.getInstance().release();
        UserSession.getInstance().clear();
        GroupMemberCache.getInstance().reset();
        // Only these five keys are removed from the user preferences file; any other keys in it
        // are kept.
        SharedPreferences.Editor editor = SharedPreferencesUtils.getSimpleEditor("SPNAME_USER_INFOMATION_SP",getContext());
        editor.remove("KEY_USER_LOGIN_JSON");
        editor.remove("KEY_USER_CONTACT");
        editor.remove("KEY_CURRENT_SELECT_CHILD_ID");
        editor.remove("KEY_CURRENT_CHILD_INFO_JSON");
        editor.remove("KEY_CLASS_PHOTO");
        // commit writes synchronously, so the keys are gone before MainActivity is started.
        editor.commit();
        Intent intent = new Intent(getContext(), MainActivity.class);
        // CLEAR_TASK together with NEW_TASK drops every activity in the current task, so back
        // cannot return to a logged-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * rongim缓存清除
     */
    private void clearRongUserCache() {
        Constructor constructor;
        try {
            // Creates a fresh RongUserInfoManager through its non-public no-argument constructor
            // and stores it in the sInstance field of each nested class whose name contains
            // SingletonHolder, so later lookups through that holder get an empty instance.
            constructor = RongUserInfoManager.class.getDeclaredConstructor();
            constructor.setAccessible(true);
            Class[] classArray = RongUserInfoManager.class.getDeclaredClasses();
            for (Class claz : classArray) {
                if (claz.getName().contains("SingletonHolder")) {
                    Field field = claz.getDeclaredField("sInstance");
                    field.setAccessible(true);
                    // The receiver argument passed to set is ignored when the field is static.
                    field.set("", constructor.newInstance());
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
