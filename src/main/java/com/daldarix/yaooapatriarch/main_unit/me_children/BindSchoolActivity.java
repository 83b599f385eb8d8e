/*
 * Lists the schools available to a child and lets the parent bind one. fetchData asks the
 * campus-info endpoint for the child's entries and refills datas, the list the RecyclerView
 * adapter was given in initView. Pressing an entry's bind button calls bindSchool, which adds the
 * returned group to the logged-in user's session, saves the session as JSON, refreshes contacts,
 * posts three events and fetches the list again. The activity is registered on EventBus from
 * onCreate until onDestroy, so an AddSchoolEvent from AddSchoolActivity also triggers a refetch,
 * as does pull-to-refresh.
 */
package com.daldarix.yaooapatriarch.main_unit.me_children;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.adapter.BindSchoolAdapter;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.BindSchoolJson;
import com.daldarix.yaooapatriarch.bean.UserLoginJson;
import com.daldarix.yaooapatriarch.bean.ViewCampuInfoJson;
import com.daldarix.yaooapatriarch.event.AddSchoolEvent;
import com.daldarix.yaooapatriarch.event.NewGroupEvent;
import com.daldarix.yaooapatriarch.event.RefreshContactsEvent;
import com.daldarix.yaooapatriarch.event.RefreshNoticeEvent;
import com.daldarix.yaooapatriarch.im.ContactManager;
import com.daldarix.yaooapatriarch.im.UserSession;
import com.daldarix.yaooapatriarch.utils.SharedPreferencesUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 绑定学校主界面
 */
public class BindSchoolActivity extends BaseActivity {
    @BindView(R.id.rcv_bind_school)
    RecyclerView rcv_bind_school;// 展示列表
    @BindView(R.id.tv_tip)
    TextView tv_tip;// 没有学校信息
    @BindView(R.id.header_title)
    TextView tv_title;// 标题
    @BindView(R.id.bind_school_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * The same list instance is handed to the adapter, so fetchData edits it in place and never
     * reassigns it.
     */
    List<ViewCampuInfoJson.ListBean> datas = new ArrayList<>();
    String childId, childName;
    public static final String KEY_CHILD_ID = "KEY_CHILD_ID";
    public static final String KEY_CHILD_NAME = "KEY_CHILD_NAME";

    public static Intent getCallingIntent(Context context, String childId, String childName) {
        Intent intent = new Intent(context, BindSchoolActivity.class);
        intent.putExtra(KEY_CHILD_ID, childId);
        intent.putExtra(KEY_CHILD_NAME, childName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_school);
        ButterKnife.bind(this);
        // Registering here and unregistering in onDestroy keeps onAddSchoolEvent active for the
        // whole life of the screen, including while AddSchoolActivity is on top.
        EventBus.getDefault().register(this);
        tv_title.setText("绑定学校");
        childId = getIntent().getExtras().getString(KEY_CHILD_ID);
        childName = getIntent().getStringExtra(KEY_CHILD_NAME);
        mRefreshLayout.setRefreshing(true);
        // fetchData runs before initView installs the adapter. Its success handler calls
        // getAdapter(), so it depends on the response arriving after initView has run.
        fetchData();
        initView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void fetchData() {
        mRefreshLayout.setRefreshing(true);
        // Called with the literal "0" and an empty phone and code. AddSchoolActivity calls the
        // same endpoint with "1", a phone and a code.
        Disposable disposable = ApiClient.getViewCampusInfo(childId, "0", "", "", new ApiClient.Callback<ViewCampuInfoJson>() {
            @Override
            public void onSuccess(ViewCampuInfoJson data) {
                mRefreshLayout.setRefreshing(false);
                // Clearing before copying replaces the previous contents, so repeated refreshes do
                // not duplicate rows.
                datas.clear();
                for (ViewCampuInfoJson.ListBean bean : data.getList()) {
                    datas.add(bean);
                }
                // With zero entries the list is hidden and tv_tip is shown; with one or more it is
                // the reverse. For example, 3 entries shows the list and hides the tip.
                if (datas.size() == 0) {
                    rcv_bind_school.setVisibility(View.GONE);
                    tv_tip.setVisibility(View.VISIBLE);
                } else {
                    rcv_bind_school.setVisibility(View.VISIBLE);
                    tv_tip.setVisibility(View.GONE);
                }
                rcv_bind_school.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMessage, int errorCode, Throwable throwable) {
                mRefreshLayout.setRefreshing(false);
                showToast(errorMessage);
            }
        });
        disposableList.add(disposable);
    }

    private void initView() {
        // Swipe-to-refresh shares fetchData with startup, bind success and AddSchoolEvent.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchData();
            }
        });
        rcv_bind_school.setLayoutManager(new LinearLayoutManager(getContext()));
        BindSchoolAdapter adapter = new BindSchoolAdapter(datas);
        adapter.setListener(new BindSchoolAdapter.BindSchoolListener() {
            @Override
            public boolean onLongClick(View view, int position, ViewCampuInfoJson.ListBean value) {
                return false;
            }

            @Override
            public void onClick(View view, int position, ViewCampuInfoJson.ListBean value) {

            }

            @Override
            public void onBindButtonClick(View view, int position, ViewCampuInfoJson.ListBean value) {
                // Only the bind button acts; plain and long clicks on a row are left as no-ops.
                bindSchool(value);
            }
        });
        rcv_bind_school.setAdapter(adapter);
    }

    private void bindSchool(ViewCampuInfoJson.ListBean bean) {
        showProgressingDialog(false, "正在绑定学校");
        ApiClient.bindSchool(bean.getCampusID(), bean.getStudentID(), childId, new ApiClient.Callback<BindSchoolJson>() {
            @Override
            public void onSuccess(BindSchoolJson data) {
                dismissProgressingDialog();
                // 将数据改成登录的bean，添加，保存
                UserLoginJson.GroupsBean bean = new UserLoginJson.GroupsBean();
                bean.setAvatar(data.getGroup().getAvatar());
                bean.setGID(data.getGroup().getGID());
                bean.setStudentName(data.getGroup().getStudentName());
                bean.setTitle(data.getGroup().getTitle());
                UserSession.getInstance().getUserLogin().getGroups().add(bean);
                // The whole login object, including the new group, is serialised with Gson and
                // saved through SharedPreferencesUtils as the login JSON.
                String json_login = new Gson().toJson(UserSession.getInstance().getUserLogin());
                SharedPreferencesUtils.saveUserLoginJson(getContext(), json_login);
                // The order is: update and save the session, then refresh contacts, post the three
                // events, and finally refetch this list.
                ContactManager.getInstance().refreshContacts();
                EventBus.getDefault().post(new RefreshContactsEvent());
                EventBus.getDefault().post(new NewGroupEvent());
                EventBus.getDefault().post(new RefreshNoticeEvent());
                fetchData();
            }

            @Override
            public void onError(String errorMessage, int errorCode, Throwable throwable) {
                dismissProgressingDialog();
                showToast(errorMessage);
            }
        });
    }

    /**
     * 收到添加学校界面的回调，刷新列表
     */
    @Subscribe
    public void onAddSchoolEvent(AddSchoolEvent event) {
        fetchData();
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    /**
     * 添加学校
     */
    @OnClick(R.id.header_more)
    public void onClickAdd() {
        // The argument order matches AddSchoolActivity.getCallingIntent, which takes the name
        // before the id, unlike this class's own getCallingIntent.
        startActivity(AddSchoolActivity.getCallingIntent(getContext(), childName, childId));
    }
}
