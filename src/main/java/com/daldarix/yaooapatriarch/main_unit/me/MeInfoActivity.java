/*
 * Shows the signed-in user's profile (avatar, name, masked phone, sex, schooling and work unit)
 * and refreshes it whenever a UserInfoChangeEvent arrives. onCreate binds the views, registers
 * with EventBus and fills the views through initView; onUserInfoChangeEvent reruns initView, and
 * onDestroy unregisters. The edit button opens EditMeInfoActivity, and the header back view
 * finishes the activity.
 */
package com.daldarix.yaooapatriarch.main_unit.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.UserLoginJson;
import com.daldarix.yaooapatriarch.event.UserInfoChangeEvent;
import com.daldarix.yaooapatriarch.im.UserSession;
import com.daldarix.yaooapatriarch.utils.LoadPictureUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeInfoActivity extends BaseActivity {
	@BindView(R.id.header_title)
	TextView tv_title;
	@BindView(R.id.img_header_icon)
	ImageView img_header_icon;
	@BindView(R.id.tv_user_name)
	TextView tv_user_name;
	@BindView(R.id.tv_phone)
	TextView tv_phone;
	@BindView(R.id.tv_sex)
	TextView tv_sex;
	@BindView(R.id.tv_edcation)
	TextView tv_edcation;
	@BindView(R.id.tv_work_unit)
	TextView tv_work_unit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_info);
		ButterKnife.bind(this);
		// Registration lasts until onDestroy, so any UserInfoChangeEvent posted while this screen
		// exists reruns initView.
		EventBus.getDefault().register(this);
		initView();
	}
	
	private void initView(){
		tv_title.setText("我的信息");
		// When no user is logged in or the login data is null, only the title is set and the other
		// views keep their layout text.
		if(UserSession.getInstance().isLoggedIn() && UserSession.getInstance().getUserLogin()!=null){
			UserLoginJson.UserBean userBean = UserSession.getInstance().getUserLogin().getUser();
			// An empty avatar falls back to a fixed default image address; both branches use the
			// same non-rounded display options.
			if(TextUtils.isEmpty(userBean.getAvatar())){
				ImageLoader.getInstance().displayImage("http://cdn.example/common/d9e381c4-ebd2-4ab8-8e6a-583591c89bb4.png",img_header_icon, LoadPictureUtil.getNoRoundRadisOptions());
			}else{
				ImageLoader.getInstance().displayImage(userBean.getAvatar(), img_header_icon,LoadPictureUtil.getNoRoundRadisOptions());
			}
			
			tv_user_name.setText(userBean.getName());
			// Masks the phone: the first three characters are kept, characters 3 to 6 become four
			// asterisks, and the rest follows, so 13812345678 shows as 138****5678.
			tv_phone.setText(userBean.getPhone().substring(0,3)+"****"+userBean.getPhone().substring(7));
			// Sex is stored as a code: "0" shows 男, "1" shows 女, and anything else, including
			// null, shows 未填写.
			if("0".equals(userBean.getSex())){
				tv_sex.setText("男");
			}else if("1".equals(userBean.getSex())){
				tv_sex.setText("女");
			}else{
				tv_sex.setText("未填写");
			}
			if(userBean.getSchooling()==null || TextUtils.isEmpty(userBean.getSchooling())){
				tv_edcation.setText("未填写");
			}else{
				// Schooling holds a numeric string used as an index into
				// EditMeInfoActivity.EDUCATION, so "2" shows EDUCATION[2].
				tv_edcation.setText(EditMeInfoActivity.EDUCATION[Integer.parseInt(userBean.getSchooling())]);
			}
			if(userBean.getWorkUnit()==null || TextUtils.isEmpty(userBean.getWorkUnit())){
				tv_work_unit.setText("未填写");
			}else{
				tv_work_unit.setText(userBean.getWorkUnit());
			}
		}
	}
	
	/**
	 * With the default thread mode, initView runs on whichever thread posted the event.
	 */
	@Subscribe
	public void onUserInfoChangeEvent(UserInfoChangeEvent event){
		initView();
	}

	@OnClick(R.id.btn_edit_user_info)
	public void onClickEditInfo(){
		Intent intent = new Intent(getContext(),EditMeInfoActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.header_back)
	public void onClickBack() {
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
