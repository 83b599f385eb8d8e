/*
 * Shows the logged-in user's profile header on the "me" tab, handles the daily sign-in and opens
 * the related screens. Sign-in state is cached in shared preferences under a key made of the user
 * ID plus today's date, read by checkIsSign and written by saveSignInfo after the server accepts
 * redeemCoin or returns code 107. EventBus events refresh the sign button and the avatar and name;
 * registration happens in onViewCreated and ends in onDestroyView. lazyLoad shows a one-time guide
 * page only once both onViewCreated and setUserVisibleHint(true) have run, in either order.
 */
package com.daldarix.yaooapatriarch.main_unit.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.base.BaseFragment;
import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;
import com.daldarix.yaooapatriarch.bean.UserLoginJson;
import com.daldarix.yaooapatriarch.event.SignedEvent;
import com.daldarix.yaooapatriarch.event.UserInfoChangeEvent;
import com.daldarix.yaooapatriarch.im.UserSession;
import com.daldarix.yaooapatriarch.main_unit.me_children.MyChildrenActivity;
import com.daldarix.yaooapatriarch.main_unit.user_control.SettingActivity;
import com.daldarix.yaooapatriarch.main_unit.user_control.UserHelpActivity;
import com.daldarix.yaooapatriarch.utils.DateUtil;
import com.daldarix.yaooapatriarch.utils.GuidePage;
import com.daldarix.yaooapatriarch.utils.GuidePageManager;
import com.daldarix.yaooapatriarch.utils.LoadPictureUtil;
import com.daldarix.yaooapatriarch.utils.SharedPreferencesUtils;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeFragment extends BaseFragment {


    @BindView(R.id.header_back)
    ImageView head_back;
    @BindView(R.id.header_title)
    TextView head_title;
    @BindView(R.id.iv_user_icon)
    ImageView iv_user_icon;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_user_phone)
    TextView tv_user_phone;
    @BindView(R.id.btn_sign)
    TextView btn_sign;

    private boolean isSign;     //今日是否已签到
    /**
     * Both flags gate lazyLoad and are reset to false after it runs, so the guide check happens
     * once per pairing of a created view with visibility.
     */
    private boolean isUIVisible;
    private boolean isViewCreated;







    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Registered before any event can arrive and unregistered in onDestroyView, so handlers
        // only touch views that are bound.
        EventBus.getDefault().register(this);
        initView();
        // Set after initView so lazyLoad can proceed now if the fragment is already visible.
        isViewCreated = true;
        lazyLoad();
    }

    private void initView() {
        head_back.setVisibility(View.GONE);
        head_title.setText("我的");

        // The header and sign state are filled only when the session is logged in with login data;
        // otherwise the views keep their layout defaults and isSign stays false.
        if (UserSession.getInstance().isLoggedIn() && UserSession.getInstance().getUserLogin() != null) {
            UserLoginJson jsonLogin = UserSession.getInstance().getUserLogin();

            if (jsonLogin.getUser().getAvatar() != null && !TextUtils.isEmpty(jsonLogin.getUser().getAvatar()))
                ImageLoader.getInstance().displayImage(jsonLogin.getUser().getAvatar(), iv_user_icon, LoadPictureUtil.getNoRoundRadisOptions());

            tv_user_name.setText(jsonLogin.getUser().getName());

            // mask the middle digits of the phone number
            String uPhone = jsonLogin.getUser().getPhone();
            // Assumes the phone has at least seven characters; for example "12345678901" becomes
            // "123****8901".
            tv_user_phone.setText(uPhone.substring(0,3) + "****" + uPhone.substring(7));
            checkIsSign();
        }
    }

    private void checkIsSign() {
        // The key is the user ID followed by today's date in YYYY_MM_DD style, so a new day or
        // another user reads a fresh key that defaults to false.
        isSign = SharedPreferencesUtils.getIsSignToday
                (getContext(),
                        UserSession.getInstance().getUserLogin().getUser().getUserID() + DateUtil.DateToString(new Date(System.currentTimeMillis()), DateUtil.DateStyle.YYYY_MM_DD), false);
        // Restyles the button from isSign: grey text and a dark border once signed, the primary
        // colour while signing is still possible.
        if (isSign) {
            btn_sign.setBackgroundResource(R.drawable.btn_white_bg_dark_stroke_radiu_3);
            btn_sign.setTextColor(0xff666666);
            btn_sign.setText("已签到");
        }else {
            btn_sign.setBackgroundResource(R.drawable.btn_white_bg_pri_stroke);
            btn_sign.setTextColor(0xff00b7f3);
            btn_sign.setText("签到");
        }
    }

    /**
     * Writes true under today's key and then calls checkIsSign, which reads it back and restyles
     * the button.
     */
    private void saveSignInfo() {
        SharedPreferencesUtils.saveIsSignToday(
                getContext(),
                UserSession.getInstance().getUserLogin().getUser().getUserID() + DateUtil.DateToString(new Date(System.currentTimeMillis()), DateUtil.DateStyle.YYYY_MM_DD), true
        );
        isSign = true;
        checkIsSign();
    }

    @OnClick(R.id.btn_sign)
    public void onClickSign() {
        //如果今日未签到，则点击可签到，每日只能签到一次
        if (!isSign) {
            showProgressingDialog(false,"正在签到");
            // The click is ignored while isSign is true, so at most one request runs per day from
            // this button.
            ApiClient.redeemCoin("0", new ApiClient.Callback<StatusWithTsJson>() {
                @Override
                public void onSuccess(StatusWithTsJson result) {
                    dismissProgressingDialog();
                    saveSignInfo();
                }

                @Override
                public void onError(String err, int statusCode, Throwable e) {
                    dismissProgressingDialog();

                    // 107: already signed in today
                    if (statusCode == 107) {
                        // Code 107 is treated like success, so the local record is saved and the
                        // button stops sending requests.
                        saveSignInfo();
                        showToast("今日已签到");
                    }else
                        showToast(err);
                }
            });
        }
    }

    @Subscribe
    public void onSigned(SignedEvent signedEvent){
        // Re-reads today's preference value so a sign-in recorded elsewhere updates the button
        // here.
        checkIsSign();
    }

    @Subscribe
    public void onUserInfoChangeEvent(UserInfoChangeEvent userInfoChangeEvent){
        // Reloads the avatar and name from the session after another screen changes the user's
        // info.
        UserLoginJson jsonLogin = UserSession.getInstance().getUserLogin();

        ImageLoader.getInstance().displayImage(jsonLogin.getUser().getAvatar(), iv_user_icon, LoadPictureUtil.getNoRoundRadisOptions());

        tv_user_name.setText(jsonLogin.getUser().getName());
    }

    @OnClick(R.id.rl_user_info)
    public void onClickUserInfo() {
        startActivity(new Intent(getContext(),MeInfoActivity.class));
    }

    @OnClick(R.id.rl_setting)
    public void onClickSetting() {
        startActivity(new Intent(getContext(), SettingActivity.class));
    }

    @OnClick(R.id.rl_my_child)
    public void onClickMyChild() {
        startActivity(new Intent(getContext(), MyChildrenActivity.class));
    }
    @OnClick(R.id.rl_feedback)
    public void onClickFeedBack() {
        startActivity(new Intent(getContext(),FeedBackActivity.class));
    }
    @OnClick(R.id.rl_cloud_coin)
    public void onClickCloudCoin() {
        startActivity(new Intent(getContext(),CloudCoinActivity.class));
    }

    @OnClick(R.id.rl_help)
    public void onClickHelp() {
        startActivity(new Intent(getContext(),UserHelpActivity.class));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in onViewCreated; the fragment stops receiving events once
        // its view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        }else {
            isUIVisible = false;
        }
    }

    // shows the guide page once the view exists and the fragment is visible
    private void lazyLoad() {
        if (isViewCreated && isUIVisible) {
            // The guide is tracked by this class's simple name, so it is shown at most once per
            // that tag.
            if (GuidePageManager.hasNotShowed((Activity) getContext(), MeFragment.class.getSimpleName())){
                GuidePage page = new GuidePage.Builder((Activity) getContext())
                        .setLayoutId(R.layout.layout_my_child_guide_1)
                        .setKnowViewId(R.id.img_guide_my_child_1)
                        .setPageTag(MeFragment.class.getSimpleName())
                        .builder();
                page.apply();
            }
            // Clearing both flags means later visibility changes do nothing until a new view is
            // created and visibility is set again.
            isViewCreated = false;
            isUIVisible = false;
        }
    }
}
