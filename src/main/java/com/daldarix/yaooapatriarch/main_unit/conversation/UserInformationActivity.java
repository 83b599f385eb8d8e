/*
 * Shows one contact's profile and lets the user message or call them. onCreate reads the user id
 * from the launching intent and starts fetchDatas. fetchDatas searches the cached contact list on
 * an IO thread. On a match it stores the teacher entry and campus id in fields and hops to the
 * main thread to fill the views; with no match it ends in a toast through showError. The message
 * and call handlers read the same json field, so they do nothing until that lookup has matched.
 */
package com.daldarix.yaooapatriarch.main_unit.conversation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.ContactListJson;
import com.daldarix.yaooapatriarch.utils.LoadPictureUtil;
import com.daldarix.yaooapatriarch.utils.SharedPreferencesUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class UserInformationActivity extends BaseActivity {
    public static final String KEY_USER_ID = "KEY_USER_ID";
    public static final String KEY_TEACHER_CAMPUS = "KEY_TEACHER_CAMPUS";

    /**
     * Builds the launch intent; onCreate reads only this extra and calls getExtras() on the intent
     * without a null check.
     */
    public static Intent getCallingIntent(Context context,String userId){
        Intent intent = new Intent(context,UserInformationActivity.class);
        intent.putExtra(KEY_USER_ID,userId);
        return intent;
    }

    @BindView(R.id.user_information_avatar)
    ImageView iv_avatar;
    @BindView(R.id.user_information_nick_name)
    TextView tv_nickName;
    @BindView(R.id.user_information_subject)
    TextView tv_subject;
    @BindView(R.id.user_information_position)
    TextView tv_position;
    @BindView(R.id.user_information_phone)
    TextView tv_phone;
    @BindView(R.id.header_title)
    TextView tv_header;

    private String id;

    /**
     * Teacher entry found by fetchDatas; it is null until the lookup matches, and the message and
     * call handlers check it before use.
     */
    ContactListJson.ListBean.TeachersBean json;


    String campusId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_information);
        ButterKnife.bind(this);


        id = getIntent().getExtras().getString(KEY_USER_ID);

        tv_header.setText("用户详情");
        // The profile views keep their layout defaults until fetchDatas posts initViews back to
        // the main thread.
        fetchDatas();
    }

    /**
     * Dereferences json without a check, so it is only called from the success path of fetchDatas,
     * after the field is set.
     */
    private void initViews(){
        ImageLoader.getInstance().displayImage(json.getAvatar(),iv_avatar, LoadPictureUtil.getNoRoundRadisOptions());
        tv_nickName.setText(json.getNick());
        tv_subject.setText(json.getSubject());
        tv_position.setText(json.getPosition());
        tv_phone.setText(json.getPhone());
    }

    private void fetchDatas(){
        // The progress dialog opened here is closed on both outcomes: by the success runnable or
        // by showError.
        showProgressingDialog(false,"正在获取数据");
        // Look up the teacher in the contact list cached in SharedPreferences
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                String str = SharedPreferencesUtils.getUserContact(getContext(),"");
                ContactListJson json = new Gson().fromJson(str,ContactListJson.class);

                // Nothing cached yet parses to null and ends in the not-found error below. The
                // first matching teacher wins. If the same id appears under several campuses,
                // the earliest campus in the list supplies campusId.
                if(json != null) for(ContactListJson.ListBean listBean:json.getList()){
                    for(ContactListJson.ListBean.TeachersBean bean:listBean.getTeachers()){
                        if(id.equals(bean.getIds())){
                            // Both fields are written on the IO thread before the main-thread
                            // runnable is posted, so initViews and later clicks see the matched
                            // entry.
                            UserInformationActivity.this.json = bean;
                            UserInformationActivity.this.campusId = listBean.getCampusID();
                            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressingDialog();
                                    initViews();
                                }
                            });
                            // Returning here skips the not-found error below. Without it, a
                            // successful match would also fall through to the toast.
                            return;
                        }
                    }
                }
               // Reached when nothing was parsed or no teacher id exactly equals the requested id
               // under String.equals.
               showError("没有找到联系人。");
            }
        });
    }

    /**
     * Callable from any thread: both the dialog dismissal and the toast are posted to the main
     * thread, which lets fetchDatas call this from its IO runnable.
     */
    private void showError(final String message){
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                dismissProgressingDialog();
                showToast(message);
            }
        });
    }


    @OnClick(R.id.header_back)
    public void onClickBack(){
        finish();
    }

    @OnClick(R.id.user_information_btn_send_message)
    public void onClickSendMessage(){
        if(json!=null){
            // Opens a private chat whose target is the id from the intent, titled with the
            // contact's nick.
            RongIM.getInstance().startConversation(UserInformationActivity.this, Conversation.ConversationType.PRIVATE,id,json.getNick());
        }
    }

    @OnClick(R.id.user_information_btn_phone)
    public void onClickPhone(){
        // The confirmation dialog appears only after a successful lookup with a non-empty phone;
        // otherwise the button does nothing.
        if(json!=null && !TextUtils.isEmpty(json.getPhone())){
            AlertDialog.Builder builder;

            // Use the Builder class for convenient dialog construction
            builder = new AlertDialog.Builder(this);

            builder.setCancelable(true)
                    .setMessage("拨打电话？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // ACTION_CALL places the call directly rather than opening the dialer,
                            // with the stored phone string appended to a tel: URI as it stands.
                            Intent intent = new Intent(
                                    Intent.ACTION_CALL, Uri
                                    .parse("tel:" +json.getPhone()));
                            UserInformationActivity.this.startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // User cancelled the dialog
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }
}
