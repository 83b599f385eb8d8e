package com.daldarix.yaooapatriarch;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.CheckUpdateJson;
import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;
import com.daldarix.yaooapatriarch.bean.push.CommonPushJson;
import com.daldarix.yaooapatriarch.bean.push.DialogPushJson;
import com.daldarix.yaooapatriarch.bean.push.WebPushJson;
import com.daldarix.yaooapatriarch.event.CommonPushEvent;
import com.daldarix.yaooapatriarch.event.HomeworkEvent;
import com.daldarix.yaooapatriarch.event.LogoutEvent;
import com.daldarix.yaooapatriarch.event.MessageEvent;
import com.daldarix.yaooapatriarch.event.SignedEvent;
import com.daldarix.yaooapatriarch.event.StatusEvent;
import com.daldarix.yaooapatriarch.event.UnLoginEvent;
import com.daldarix.yaooapatriarch.im.ContactManager;
import com.daldarix.yaooapatriarch.im.GroupMemberCache;
import com.daldarix.yaooapatriarch.im.ImManager;
import com.daldarix.yaooapatriarch.im.UserSession;
import com.daldarix.yaooapatriarch.main_unit.common_unit.CommonWebActivity;
import com.daldarix.yaooapatriarch.main_unit.conversation.NewMessageWithAddressbookFragment;
import com.daldarix.yaooapatriarch.main_unit.me.MeFragment;
import com.daldarix.yaooapatriarch.main_unit.news.ClickReadActivity;
import com.daldarix.yaooapatriarch.main_unit.news.NewsFragment;
import com.daldarix.yaooapatriarch.main_unit.student.StudentFragment;
import com.daldarix.yaooapatriarch.main_unit.user_control.UnLoginFragment;
import com.daldarix.yaooapatriarch.utils.AndroidUtil;
import com.daldarix.yaooapatriarch.utils.DateUtil;
import com.daldarix.yaooapatriarch.utils.DownloadUtils;
import com.daldarix.yaooapatriarch.utils.FileUtils;
import com.daldarix.yaooapatriarch.utils.NotifycationUtils;
import com.daldarix.yaooapatriarch.utils.SharedPreferencesUtils;
import com.daldarix.yaooapatriarch.utils.VersionUpdateUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    @BindView(R.id.main_frame)
    ViewPager vp_frame;
    @BindView(R.id.main_tab)
    CommonTabLayout mTabLayout;
    private String[] tabTitles = {"首页", "消息", "学生", "我"};
    private int[] unselectedIcons = {R.mipmap.ic_home_page, R.mipmap.ic_talk_unselect, R.mipmap.ic_student,
            R.mipmap.ic_me_unselect};

    private int[] selectedIcons = {R.mipmap.ic_home_page_select, R.mipmap.ic_talk, R.mipmap.ic_student_select,
            R.mipmap.ic_me};


    List<Fragment> fragments = new ArrayList<>(2);

    ArrayList<CustomTabEntity> tabItems = new ArrayList<>(2);


    Dialog updateDialog;
    Dialog signInDialog;

    @Override
    protected void onResume() {
        super.onResume();

        onGetMessage(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initFragments();
        showConversationList(getIntent());
        checkAppUpdate();
        showSignInDialog();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showConversationList(intent);
    }

    /**
     * 融云推送的链接 rong://包名/conversationlist 打开消息页
     */
    private void showConversationList(Intent intent){
        if(intent.getData() != null && UserSession.getInstance().isLoggedIn()) vp_frame.setCurrentItem(1, false);
    }

    private void clearCaches(){
        ContactManager.getInstance().reset();
    }


    private void checkAppUpdate(){
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String imisNumber = tm.getDeviceId();
        io.reactivex.disposables.Disposable disposable = ApiClient.checkUpdate(imisNumber, "", new ApiClient.Callback<CheckUpdateJson>(){

            @Override
            public void onSuccess(CheckUpdateJson response) {
                handleCheckUpdate(response);
            }

            public void handleCheckUpdate(CheckUpdateJson response){
                SharedPreferencesUtils.saveAdJson(getContext(), response.getCoopens().isEmpty() ? "" : new Gson().toJson(response.getCoopens().get(0)));
                showUpdateIfNeeded(response);

            }

            @Override
            public void onError(String msg, int code, Throwable e) {

            }
        });
        disposableList.add(disposable);
    }

    private void showUpdateIfNeeded(CheckUpdateJson json){
        if(json.getUpdateType() == 0 || json.getUpdateType() == 3) return;
        showUpdateDialog("新版本" + json.getNewVersion(),
                json.getMessage(), "前往更新", "取消", json.getAddress(), json.getUpdateType());
    }

    private void showUpdateDialog(String title, String message, String sure, String cancle, final String url,
                                  final int updateType){
        updateDialog = new AlertDialog.Builder(MainActivity.this).setView(
                VersionUpdateUtil.getUpdateDialog(getContext(), title, message, sure, cancle, new VersionUpdateUtil.DialogCallBack() {
                    @Override
                    public void onClickSure(View v) {
                        updateDialog.dismiss();
                        // the non-wifi warning's own confirm goes on to the download
                        if(AndroidUtil.isWifiConnected(getContext()) || "非wifi环境".equals(title)){
                            downloadUpdate(url);
                        }else{
                            showUpdateDialog("非wifi环境", "将消耗流量进行app更新，是否继续?", "确定", "取消", url, updateType);
                        }
                    }

                    @Override
                    public void onClickCancle(View v) {
                        // a forced update keeps the dialog open
                        if (updateType == 2) {
                            showToast("请更新获取更佳的体验");
                        } else {
                            updateDialog.dismiss();
                        }
                    }
                })).show();

        if (updateType == 2) {
            updateDialog.setCancelable(false);
        }
    }

    private void downloadUpdate(String url){

        DownloadUtils.getInstance().startDownLoad(getContext(), url, new DownloadUtils.DownloadCallback() {
            @Override
            public void onFileEsist(String path, DownloadUtils.FileEsistCallback fileEsistCallback) {
                fileEsistCallback.reDownLoad(path);
            }

            @Override
            public void downloadSuccess(String path) {
                startActivity(FileUtils.openFile(path));
            }

            @Override
            public void downloadFailure(String path) {
                showToast("下载更新失败。");
            }
        });

    }



    /**
     * 每日第一次进入app后，显示弹框，引导用户签到
     */
    private void showSignInDialog(){
        if(!UserSession.getInstance().isLoggedIn())return;
        boolean isSignedCurrentAccountToday =
                SharedPreferencesUtils.getIsSignToday(getContext(), UserSession.getInstance().getUserLogin().getUser().getUserID() + DateUtil.DateToString(new Date(System.currentTimeMillis()), DateUtil.DateStyle.YYYY_MM_DD), false);
        if(isSignedCurrentAccountToday) return;
        signInDialog = new Dialog(getContext(), R.style.my_dialog);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_today_sign_in, null);

        final RelativeLayout rl_signed = (RelativeLayout) v.findViewById(R.id.rl_no_signed);
        final RelativeLayout rl_sign_in_success = (RelativeLayout) v.findViewById(R.id.rl_get_success);
        Button btn_close = (Button) v.findViewById(R.id.btn_close);
        Button btn_get_coin = (Button) v.findViewById(R.id.btn_get_coin);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signInDialog.dismiss();
            }
        });

        btn_get_coin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn(rl_signed, rl_sign_in_success);
            }
        });

        signInDialog.setContentView(v);
        signInDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = signInDialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.height = (int) (d.getWidth() * 0.65);
        p.width = (int) (d.getWidth() * 0.65);
        dialogWindow.setAttributes(p);
        signInDialog.show();
    }

    private void signIn(final View rl_signed, final View rl_sign_in_success){
        showProgressingDialog(false, "正在签到");
        io.reactivex.disposables.Disposable disposable = ApiClient.redeemCoin("0", new ApiClient.Callback<StatusWithTsJson>(){

            @Override
            public void onSuccess(StatusWithTsJson response) {
                handleSignInSuccess(response);
            }

            public void handleSignInSuccess(StatusWithTsJson json){
                dismissProgressingDialog();
                rl_signed.setVisibility(View.GONE);
                rl_sign_in_success.setVisibility(View.VISIBLE);
                SharedPreferencesUtils.saveIsSignToday(getContext(), UserSession.getInstance().getUserLogin().getUser().getUserID() + DateUtil.DateToString(new Date(System.currentTimeMillis()), DateUtil.DateStyle.YYYY_MM_DD), true);
                EventBus.getDefault().post(new SignedEvent());
            }

            @Override
            public void onError(String msg, int code, Throwable e) {
                dismissProgressingDialog();
                // 107: already signed in today
                if(code == 107){
                    SharedPreferencesUtils.saveIsSignToday(getContext(), UserSession.getInstance().getUserLogin().getUser().getUserID() + DateUtil.DateToString(new Date(System.currentTimeMillis()), DateUtil.DateStyle.YYYY_MM_DD), true);
                    EventBus.getDefault().post(new SignedEvent());
                    signInDialog.dismiss();
                    showToast("今日已签到");
                    return;
                }
                showToast(msg);
            }
        });

        disposableList.add(disposable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unLoginEvent(UnLoginEvent event){
        logoutUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutEvent(LogoutEvent event){
        logoutUser();
    }

    /**
     * 清除登录用户的信息，and IM融云推送logout 清空融云相关的本地缓存
     */
    private void logoutUser(){
        RongIM.getInstance().logout();
        clearRongUserCache();
        ContactManager.getInstance().reset();
        ImManager.getInstance().release();
        UserSession.getInstance().clear();
        GroupMemberCache.getInstance().reset();
        SharedPreferences.Editor editor = SharedPreferencesUtils.getSimpleEditor("SPNAME_USER_INFOMATION_SP", getContext());
        editor.remove("KEY_USER_LOGIN_JSON");
        editor.remove("KEY_USER_CONTACT");
        editor.remove("KEY_CURRENT_SELECT_CHILD_ID");
        editor.remove("KEY_CURRENT_CHILD_INFO_JSON");
        editor.remove("KEY_CLASS_PHOTO");
        editor.commit();

        Intent intent = new Intent(getContext(),MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }


    @Subscribe
    public void newHomeworkEvent(HomeworkEvent event){
        Intent intent = new Intent(this,MainActivity.class);
        NotifycationUtils.showNotification(this,"耀校云", event.homework.getContent(),"",intent,
                true,true,1991);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newCommonPushEvent(CommonPushEvent event){
        try {
            CommonPushJson common = new Gson().fromJson(event.key, CommonPushJson.class);

            if(common.getType() == 1){
                WebPushJson webJson = new Gson().fromJson(event.key, WebPushJson.class);

                if(webJson.getContent().getInfoType() == 1){
                    showPushDialog(webJson.getContent().getInfo().getTitle(), webJson.getContent().getInfo().getContent(),
                            "前往", webJson.getContent().getInfo().getUrl(), 1, webJson.getContent().getInfo().getContentType(), webJson.getContent().getInfo().getForceIn());
                }else if(webJson.getContent().getInfoType() == 2){

                }

            }else if(common.getType() == 4){
                DialogPushJson dialogJson = new Gson().fromJson(event.key, DialogPushJson.class);

                showPushDialog(dialogJson.getContent().getInfo().getTitle(), dialogJson.getContent().getInfo().getContent(),
                        "我知道了", null, 0, 0, 0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showPushDialog(final String title, String message, String posWord, final String url, int dialogType, final int contentType, final int forceIn){
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(message)
                .setCancelable(forceIn == 0)
                .setPositiveButton(posWord, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(url != null){
                            if(contentType == 0){
                                startActivity(CommonWebActivity.getCallingIntent(getContext(), title, url));
                            }else if(contentType == 1){
                                startActivity(ClickReadActivity.getCallingIntent(getContext(), url));
                            }
                        }
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    // replaces the RongUserInfoManager singleton with a fresh instance via reflection
    private void clearRongUserCache(){
        Constructor<RongUserInfoManager> cstr = null;
        try {
            cstr = RongUserInfoManager.class.getDeclaredConstructor();
            cstr.setAccessible(true);

            Class[] classes = RongUserInfoManager.class.getDeclaredClasses();
            for (Class cls : classes) {
                if (cls.getName().contains("SingletonHolder")) {
                    Field field = cls.getDeclaredField("sInstance");
                    field.setAccessible(true);
                    field.set("", cstr.newInstance());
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

    private void initFragments(){
        Fragment conversationListFragment;
        Fragment conversationListFragmentUnSign;
        Fragment studentFragment;
        Fragment meFragment;

        fragments.clear();
        Fragment fragment = new NewsFragment();
        fragments.add(fragment);
        if (UserSession.getInstance().isLoggedIn()) {
            clearCaches();
            meFragment = new MeFragment();
            studentFragment = new StudentFragment();

            conversationListFragment = new NewMessageWithAddressbookFragment();
            fragments.add(conversationListFragment);
            fragments.add(studentFragment);
            fragments.add(meFragment);
        } else {
            conversationListFragment = UnLoginFragment.getInstance("1");
            conversationListFragmentUnSign = UnLoginFragment.getInstance("2");
            studentFragment = UnLoginFragment.getInstance("3");
            fragments.add(conversationListFragment);
            fragments.add(conversationListFragmentUnSign);
            fragments.add(studentFragment);
        }

        initTabs();
    }

    private void initViewPager(){
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        vp_frame.setAdapter(pagerAdapter);
        vp_frame.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mTabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        vp_frame.setOffscreenPageLimit(4);
    }

    private void initTabs(){

        initViewPager();

        for(int i=0; i < tabTitles.length; i++){
            final int index = i;
            tabItems.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return tabTitles[index];
                }

                @Override
                public int getTabSelectedIcon() {
                    return selectedIcons[index];
                }

                @Override
                public int getTabUnselectedIcon() {
                    return unselectedIcons[index];
                }
            });
        }

        mTabLayout.setTabData(tabItems);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp_frame.setCurrentItem(position,false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    class TabPagerAdapter extends FragmentPagerAdapter {


        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    @Subscribe
    public void onGetMessage(MessageEvent event) {

        Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.DISCUSSION, Conversation.ConversationType.GROUP};
        RongIMClient.getInstance().getUnreadCount(conversationTypes, new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer unreadMsgCount) {
                handleUnreadCount(unreadMsgCount);
            }

            public void handleUnreadCount(Integer unreadMsgCount) {
                // the badge is only shown while the IM state is 1
                if (ImManager.getInstance().getConnectionState() != 1) {
                    unreadMsgCount = 0;
                }
                if (unreadMsgCount == 0) {
                    mTabLayout.hideMsg(1);
                }else{
                    mTabLayout.showMsg(1, unreadMsgCount);
                }

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });



    }


    @Subscribe
    public void onIMConnectEventAccept(final StatusEvent statusEvent) {
        io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {

            @Override
            public void run() {
                if (statusEvent.code == StatusEvent.CONNECTED) {
                    onGetMessage(null);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if(keyCode == android.view.KeyEvent.KEYCODE_BACK){
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }
}
