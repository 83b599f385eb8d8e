/*
 * Stands in for a tab's content when no user is logged in, offering login and registration.
 * getInstance stores a tab type in the arguments, onViewCreated binds the views and reads that
 * type back, and initView picks the title and tip text from it.
 */
package com.daldarix.yaooapatriarch.main_unit.user_control;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.base.BaseFragment;

public class UnLoginFragment extends BaseFragment {
    public static final String KEY_TYPE = "KEY_TYPE";
    private String type;//标签类型 1 消息 2学生 3我的

    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.header_back)
    ImageView header_back;
    @BindView(R.id.tip)
    TextView tip;

    /**
     * Create the fragment here rather than with the constructor: onViewCreated reads KEY_TYPE from
     * the arguments, which only this factory sets.
     */
    public static Fragment getInstance(String type){
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE,type);
        Fragment fragment = new UnLoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_unlogin,container,false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);
        type = getArguments().getString(KEY_TYPE);
        initView();
    }

    private void initView(){
        // The shared header's back arrow is hidden here.
        header_back.setVisibility(View.GONE);
        // Types "1" and "2" pick the message and student texts; any other value, including "3" or
        // a missing argument, falls through to the 我的 texts.
        if("1".equals(type)){
            tv_title.setText("消息");
            tip.setText("家长老师交流更简单，共同呵护孩子成长");
        }else if("2".equals(type)){
            tv_title.setText("学生");
            tip.setText("孩子在校信息全掌握，见证孩子成长轨迹");
        }else{
            tv_title.setText("我的");
            tip.setText("家校互动更简单，孩子成长不缺席");
        }
    }

    @OnClick(R.id.un_login_btn_login)
    public void onClickLogin(){
        startActivity(new Intent(getContext(), PasswordLoginActivity.class));
    }

    @OnClick(R.id.un_login_btn_register)
    public void onClickRegister(){
        startActivity(new Intent(getContext(), RegisterActivity.class));
    }
}
