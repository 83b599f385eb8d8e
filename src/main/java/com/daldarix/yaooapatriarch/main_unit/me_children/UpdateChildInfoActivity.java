/*
 * Lets the user edit one field of a child, either the name or the card number, chosen by an int
 * type passed in along with the current text and the child's id. onCreate reads those extras and
 * fills the title and the edit box. The save button trims the input, refuses empty text, builds a
 * ChildInfoBean with only the chosen field set, and sends it through ApiClient.editChildInfo. On
 * success the activity returns RESULT_OK with the new text under KEY_RESULT_OK and closes.
 */
package com.daldarix.yaooapatriarch.main_unit.me_children;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.ChildInfoBean;
import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;

import io.reactivex.disposables.Disposable;

/**
 * 修改孩子的 姓名  证件号
 */
public class UpdateChildInfoActivity extends BaseActivity {
    @BindView(R.id.header_title)
    TextView tv_title;

    @BindView(R.id.et_update_text)
    EditText et_update_text;
    /**
     * The caller also uses these values as request codes for startActivityForResult, so each
     * result can be matched to the field that was edited.
     */
    public static final int KEY_NAME = 5;   //修改的 姓名
    public static final int KEY_CARD_ID = 6;   //修改的 证件号

    int type;
    String text;
    String child_id;


    /**
     * type should be KEY_NAME or KEY_CARD_ID. Any other value leaves the title as the bare prefix,
     * and save then sends nothing.
     */
    public static Intent getUpdateInfoIntent(Context context, int type, String text,String child_id) {
        Intent intent = new Intent(context, UpdateChildInfoActivity.class);
        intent.putExtra("KEY_UPDATE_INFO", type);
        intent.putExtra("KEY_UPDATE_INFO_TEXT", text);
        intent.putExtra("KEY_CHILD_ID", child_id);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_mine_info);
        ButterKnife.bind(this);
        // A missing type reads as 0, which matches neither key.
        type = getIntent().getIntExtra("KEY_UPDATE_INFO", 0);
        text = getIntent().getStringExtra("KEY_UPDATE_INFO_TEXT");
        child_id = getIntent().getStringExtra("KEY_CHILD_ID");
        initView();
    }

    private void initView() {
        //设置 title
        tv_title.setText("修改" + getHiniText());
        //设置 edittext
        et_update_text.setText(text);
        // Places the cursor after the existing text, so typing continues from the end.
        et_update_text.setSelection(text.length());
    }

    /**
     * Maps type to the field label used in the title: KEY_CARD_ID (6) gives the card-number label,
     * and an unknown type gives an empty label.
     */
    private String getHiniText() {
        String hint = "";
        switch (type) {
            case UpdateChildInfoActivity.KEY_NAME:
                hint = "姓名";
                break;
            case UpdateChildInfoActivity.KEY_CARD_ID:
                hint = "证件号";
                break;
        }
        return hint;
    }

    /**
     * 立即 请求网络 更改
     */
    private void updateInfo(String text) {
        ChildInfoBean bean = new ChildInfoBean();
        bean.setChild_id(child_id);
        switch (type) {
            case UpdateChildInfoActivity.KEY_NAME:
                bean.setName(text);
                saveInfo(bean,text);
                break;
            case UpdateChildInfoActivity.KEY_CARD_ID:
                bean.setCard_num(text);
                saveInfo(bean,text);
                break;
        }
    }

    /**
     * All seven bean fields are passed to the server, but only child_id and the edited field were
     * set; the others keep whatever a new ChildInfoBean holds. The result intent is built before
     * the call, so the success callback only has to attach it. The progress dialog is dismissed on
     * both success and error.
     */
    private void saveInfo(ChildInfoBean bean,String text) {
        showProgressingDialog(false, "正在保存");
        final Intent intent = new Intent();
        intent.putExtra("KEY_RESULT_OK",text);
        Disposable disposable = ApiClient.editChildInfo(bean.getChild_id(), bean.getRelationship(), bean.getCard_num(), bean.getAvatar(), bean.getName(), bean.getGender(), bean.getBirthday(), new ApiClient.Callback<StatusWithTsJson>() {
            @Override
            public void onSuccess(StatusWithTsJson json) {
                dismissProgressingDialog();
                showToast("保存成功");
                setResult(Activity.RESULT_OK,intent);
                finish();
            }

            @Override
            public void onError(String message, int code, Throwable e) {
                dismissProgressingDialog();
                showToast(message);
            }
        });
        // The subscription is kept in the base class's disposableList together with the others
        // from this screen.
        disposableList.add(disposable);
    }


    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    //完成修改
    @OnClick(R.id.header_more)
    public void onClickSave() {
        // Trimming first means input made only of spaces counts as empty and is refused.
        String text = et_update_text.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showToast("请填写相应信息");
            return;
        }
        updateInfo(text);
    }


}
