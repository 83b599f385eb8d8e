/*
 * Lets a parent bind a child in two server calls to ApiClient.bindChild. The first, from the
 * get-code button, sends the child's name and parent phone and on success starts a 60-second
 * countdown on that button that blocks repeat requests. Saving validates the fields and uploads a
 * chosen avatar first, then sends name, relationship, phone, code and avatar URL. On success it
 * stores any returned group in the saved login data, refreshes contacts, posts change events and
 * finishes. Request and countdown subscriptions are added to the inherited disposableList.
 */
package com.daldarix.yaooapatriarch.main_unit.me_children;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.daldarix.yaooapatriarch.bean.BindChildJson;
import com.daldarix.yaooapatriarch.bean.UploadFileJson;
import com.daldarix.yaooapatriarch.bean.UserLoginJson;
import com.daldarix.yaooapatriarch.event.ChildListChangedEvent;
import com.daldarix.yaooapatriarch.event.ContactListChangeEvent;
import com.daldarix.yaooapatriarch.event.NewGroupEvent;
import com.daldarix.yaooapatriarch.im.ContactManager;
import com.daldarix.yaooapatriarch.im.UserSession;
import com.daldarix.yaooapatriarch.utils.AndroidUtil;
import com.daldarix.yaooapatriarch.utils.Constant;
import com.daldarix.yaooapatriarch.utils.FileUtils;
import com.daldarix.yaooapatriarch.utils.LoadPictureUtil;
import com.daldarix.yaooapatriarch.utils.SelectPicUtil;
import com.daldarix.yaooapatriarch.utils.SharedPreferencesUtils;
import com.daldarix.yaooapatriarch.widget.BottomMenuDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AddChildActivity extends BaseActivity implements View.OnClickListener {
	@BindView(R.id.header_title)
	TextView tv_title;
	@BindView(R.id.btn_get_qr_code)
	Button btn_getQrCode;
	@BindView(R.id.btn_save_child_info)
	Button btn_save_child_info;
	@BindView(R.id.et_qr_code)
	EditText et_code;
	@BindView(R.id.iv_child_header)
	ImageView iv_child_header;
	@BindView(R.id.rl_mine_icon)
	View rl_mine_icon;
	@BindView(R.id.et_child_name)
	EditText et_child_name;
	@BindView(R.id.et_parent_phone)
	EditText et_parent_phone;
	@BindView(R.id.et_child_relation)
	TextView et_child_relation;
    private BottomMenuDialog dialog;
	/**
	 * True from the moment a code request starts until it fails or the countdown completes; while
	 * true, the get-code button does nothing.
	 */
	private boolean isGetQRCodeCD = false;
	/**
	 * Local file path of the cropped avatar; empty means none was chosen, so saving skips the
	 * upload and sends headerPath as it stands, which is null unless an earlier upload set it.
	 */
	String avatarPath = "";

	/**
	 * Filled from the inputs when a button is tapped; relationShip is set only by the relation
	 * dialog and headerPath only by a successful upload.
	 */
	String childName,parentPhone,relationShip,headerPath,qrCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_child);
		ButterKnife.bind(this);
		initView();
	}

	private void initView(){
		tv_title.setText("添加孩子");
		// These three views are routed through this class's onClick, while the back and get-code
		// buttons use @OnClick.
		rl_mine_icon.setOnClickListener(this);
		et_child_relation.setOnClickListener(this);
		btn_save_child_info.setOnClickListener(this);
	}
	
	@OnClick(R.id.header_back)
	public void onClickBack(){
		finish();
	}
	
	@OnClick(R.id.btn_get_qr_code)
	public void onClickGetCode(){
		if(!isGetQRCodeCD){//判断是否倒计时中
			childName = et_child_name.getText().toString().trim();
			parentPhone = et_parent_phone.getText().toString().trim();
			if(TextUtils.isEmpty(childName) || TextUtils.isEmpty(parentPhone)){
				showToast("请输入必要信息。");
				return;
			}
			if(!AndroidUtil.isPhoneNum(parentPhone)){
				showToast("请输入正确的手机号码。");
				return;
			}

			// The flag is set before the request goes out, so taps during the network call are
			// ignored as well.
			isGetQRCodeCD = true;
			btn_getQrCode.setText("获取中...");
			// Only phone, child name and the device IP are filled here; relationship, avatar and
			// code are empty, and "0" goes where saving passes "2".
			Disposable d = ApiClient.bindChild(parentPhone, childName, "", "", "0", "", AndroidUtil.getIPAddress(getContext()),new ApiClient.Callback<BindChildJson>() {
				@Override
				public void onSuccess(BindChildJson o) {
					countDown();
				}

				@Override
				public void onError(String message, int code, Throwable exception) {
					// On failure the button text and flag are reset, so the user can request again
					// at once.
					showToast(message);
					btn_getQrCode.setText("获取");
					isGetQRCodeCD = false;
				}
			});
			disposableList.add(d);
		}
	}
	
	private void countDown(){
        // Emits at once and then every second on the main thread; the map turns tick n into 60 -
        // n, and take(61) stops after 0, so the button shows 60秒 down to 0秒 before onComplete
        // re-enables it.
        Observable.interval(0L, 1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
						   @Override
						   public Integer apply(Long o) throws Exception {
							   return 60 - o.intValue();
						   }
					   }
                ).take(61).subscribe(new Observer<Integer>() {
             @Override
             public void onSubscribe(Disposable d) {
            	 // The countdown's Disposable is added to disposableList as soon as it subscribes.
            	 disposableList.add(d);
             }

             @Override
             public void onNext(Integer o) {
            	 btn_getQrCode.setText(o+"秒");
             }

             @Override
             public void onError(Throwable e) {

             }

             @Override
             public void onComplete() {
            	 isGetQRCodeCD = false;
            	 btn_getQrCode.setText("获取");
             }
         });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.rl_mine_icon:
				showSelectHeadIcon();
				break;
			case R.id.et_child_relation:
				new AlertDialog.Builder(getContext())
						.setTitle("与孩子关系")
						.setItems(Constant.RELATION_ARRS, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Relationship codes start at 1: the first item of RELATION_ARRS
								// (which = 0) is sent as "1", the third as "3".
								relationShip = (which+1)+"";
								et_child_relation.setText(Constant.RELATION_ARRS[which]);
							}
						})
						.setPositiveButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create().show();
				break;
			case R.id.btn_save_child_info:
				childName = et_child_name.getText().toString().trim();
				parentPhone = et_parent_phone.getText().toString().trim();
				qrCode = et_code.getText().toString().trim();
				// Unlike the code request, saving also needs a chosen relationship and the entered
				// code, but it does not recheck the phone format.
				if(TextUtils.isEmpty(childName) || TextUtils.isEmpty(relationShip) || TextUtils.isEmpty(parentPhone) || TextUtils.isEmpty(qrCode)){
					showToast("请输入必要信息。");
					return;
				}
				// Without an avatar the save runs at once; otherwise upLoadHeadIcon saves only
				// after the upload returns a URL.
				if(TextUtils.isEmpty(avatarPath)){
					saveChildfInfo();
				}else{
					upLoadHeadIcon(avatarPath);
				}
				break;
		}
	}

	private void showSelectHeadIcon(){
		// A dialog still showing is closed before the reference is replaced by a new one.
		if(dialog !=null && dialog.isShowing()){
			dialog.dismiss();
		}
		dialog = new BottomMenuDialog(getContext());
		dialog.setConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dialog !=null && dialog.isShowing()){
					dialog.dismiss();
				}
				// Each menu action closes the dialog before starting camera or album selection,
				// whose result returns through onActivityResult.
				SelectPicUtil.getByCamera(AddChildActivity.this);
			}
		});

		dialog.setMiddleListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dialog !=null && dialog.isShowing()){
					dialog.dismiss();
				}
				SelectPicUtil.getByAlbum(AddChildActivity.this);
			}
		});

		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When SelectPicUtil's callback delivers a non-null bitmap, it is written as a PNG named
		// by the current time in milliseconds, and that path both previews the avatar and becomes
		// avatarPath for the next save.
		SelectPicUtil.onActivityResult(AddChildActivity.this,requestCode,resultCode,data,128, 128,1,1, new SelectPicUtil.CropCallBack() {
			@Override
			public void callBack(Bitmap bitmap,String path) {
				if(bitmap!=null){
					avatarPath = FileUtils.saveBitmap(bitmap, System.currentTimeMillis()+".png",
							Bitmap.CompressFormat.PNG, false);
					ImageLoader.getInstance().displayImage("file://"+avatarPath, iv_child_header, LoadPictureUtil.getNoRoundRadisOptions());
				}
			}
		});
	}

	private void upLoadHeadIcon(String path){
		// The progress dialog is shown with false as its first argument, and each upload outcome
		// below dismisses it.
		showProgressingDialog(false,"正在上传头像");
		List<String> paths = new ArrayList<>();
		paths.add(path);
		List<String> uploadedFilenames = new ArrayList<>();
		// The upload name is derived from the local path by LoadPictureUtil and paired with the
		// single path by position.
		uploadedFilenames.add(LoadPictureUtil.getAvatarUpLoadFileName(path));
		ApiService.Factory.uploadFiles(paths, uploadedFilenames, new ApiService.Factory.UploadCallback() {
			@Override
			public void onSuccess(Map<String, UploadFileJson> map) {
				dismissProgressingDialog();
				// An empty result map counts as failure; otherwise the URL of the first entry
				// becomes headerPath and the save follows, so a failed upload never saves the
				// child.
				if(map.size()==0){
					showToast("上传图片失败");
				}else{
					headerPath = map.values().iterator().next().getUrl();
					saveChildfInfo();
				}
			}

			@Override
			public void onFailure(String message) {
				dismissProgressingDialog();
				showToast("上传图片失败");
			}
		});
	}

	private void saveChildfInfo() {
		showProgressingDialog(false, "正在保存孩子信息");
		// "2" goes where the code request passes "0", now together with the relationship, avatar
		// URL and entered code.
		Disposable d = ApiClient.bindChild(parentPhone, childName, relationShip, headerPath, "2", qrCode, AndroidUtil.getIPAddress(getContext()),new ApiClient.Callback<BindChildJson>() {
			@Override
			public void onSuccess(BindChildJson o) {
				dismissProgressingDialog();
				showToast("保存成功");
				// A returned group is appended to the in-memory login data, which is then
				// serialised with Gson and stored, so the stored copy matches memory before
				// contacts are refreshed.
				if(o.getGroup()!=null){
					UserLoginJson.GroupsBean groupsBean = new UserLoginJson.GroupsBean();
					groupsBean.setAvatar(o.getGroup().getAvatar());
					groupsBean.setGID(o.getGroup().getGID());
					groupsBean.setStudentName(o.getGroup().getStudentName());
					groupsBean.setTitle(o.getGroup().getTitle());
					UserSession.getInstance().getUserLogin().getGroups().add(groupsBean);
					SharedPreferencesUtils.saveUserLoginJson(getContext(),new Gson().toJson(UserSession.getInstance().getUserLogin()));
					ContactManager.getInstance().refreshContacts();

					EventBus.getDefault().post(new NewGroupEvent());
					EventBus.getDefault().post(new ContactListChangeEvent());
				}
				// ChildListChangedEvent is posted on every success. The group and contact events are
				// posted only when a group came back.
				EventBus.getDefault().post(new ChildListChangedEvent());
				finish();
			}

			@Override
			public void onError(String message, int code, Throwable exception) {
				dismissProgressingDialog();
				showToast(message);
			}

		});

		disposableList.add(d);
	}
}
