/*
 * Shows the child's other parents, passed in as a JSON string extra, as rows with avatar, name and
 * relationship inside a vertical LinearLayout. getCallingIntent stores the JSON under
 * "other_parents_json", and onCreate reads it back before initView. initView parses it with Gson
 * into OtherParentsBean items and inflates one row per parent.
 */
package com.daldarix.yaooapatriarch.main_unit.me_children;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.ChildInfoJson;
import com.daldarix.yaooapatriarch.utils.Constant;
import com.daldarix.yaooapatriarch.utils.LoadPictureUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OtherParentActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView tv_title;

    @BindView(R.id.ll_other_parent)
    LinearLayout ll_other_parent;

    String other_parents_json;

    List<ChildInfoJson.BindBean.OtherParentsBean> otherParentsList;

    /**
     * Callers should build the intent here so the extra key matches the one onCreate reads.
     */
    public static Intent getCallingIntent(Context context, String other_parents_json) {
        Intent intent = new Intent(context, OtherParentActivity.class);
        intent.putExtra("other_parents_json", other_parents_json);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_parent);
        ButterKnife.bind(this);
        tv_title.setText("其他家长");
        other_parents_json = getIntent().getStringExtra("other_parents_json");
        initView();
    }

    private void initView() {
        // Any exception from parsing or from building a row ends the work silently; rows already
        // added stay on screen.
        try {
            // The TypeToken keeps the generic element type, so Gson builds OtherParentsBean
            // objects rather than untyped maps.
            Type listType = new TypeToken<ArrayList<ChildInfoJson.BindBean.OtherParentsBean>>() {
            }.getType();
            Gson gson = new Gson();
            otherParentsList = gson.fromJson(other_parents_json, listType);
            // A null or empty list leaves the container as it was inflated from the layout.
            if (otherParentsList != null && otherParentsList.size() != 0) {//其他家长有家长信息
                ll_other_parent.removeAllViews();
                for (int i = 0; i < otherParentsList.size(); i++) {
                    ll_other_parent.addView(addOtherParentView(otherParentsList.get(i)));
                }
            }
        } catch (Exception e) {
        }
    }

    private View addOtherParentView(ChildInfoJson.BindBean.OtherParentsBean otherParentsBean) {
        // Reuses the child list row layout; attachToRoot is false because initView adds the row
        // itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_my_child, ll_other_parent, false);
        ImageView iv_icon = view.findViewById(R.id.iv_child_icon);
        ImageView iv_sex = view.findViewById(R.id.iv_child_sex);
        TextView tv_child_name = view.findViewById(R.id.tv_child_name);
        TextView tv_school_name = view.findViewById(R.id.tv_school_name);
        // The sex icon is hidden in these rows, and the name and school text views are reused for
        // the parent's name and relationship.
        iv_sex.setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage(otherParentsBean.getOtherAvatar(), iv_icon, LoadPictureUtil.getNoRoundRadisOptions());
        tv_child_name.setText(otherParentsBean.getOtherName());
        // The relationship is 1-based, so "1" shows RELATION_ARRS[0]. A non-number or
        // out-of-range value throws and is caught in initView.
        tv_school_name.setText(Constant.RELATION_ARRS[Integer.parseInt(otherParentsBean.getOtherRelationship()) - 1]);
        return view;
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }
}
