/*
 * Lists the user's children whose stateStatus is 1 in a two-column grid and lets the user pick one
 * as the current child. fetchData fills the shared childrenList from the server and refreshes the
 * adapter built over that same list in initView. A pick stores the child's id and JSON in shared
 * preferences, posts ChildChangedEvent and closes the screen. A ChildListChangedEvent triggers a
 * fresh fetch, and the header's more button opens a popup whose entry starts AddChildActivity.
 */
package com.daldarix.yaooapatriarch.main_unit.student;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.adapter.ItemClickListener;
import com.daldarix.yaooapatriarch.adapter.SelectChildAdapter;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.ChildrenListJson;
import com.daldarix.yaooapatriarch.bean.impls.IChildren;
import com.daldarix.yaooapatriarch.event.ChildChangedEvent;
import com.daldarix.yaooapatriarch.event.ChildListChangedEvent;
import com.daldarix.yaooapatriarch.main_unit.me_children.AddChildActivity;
import com.daldarix.yaooapatriarch.utils.SharedPreferencesUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择孩子
 */
public class SelectChildActivity extends BaseActivity {

    @BindView(R.id.rcv_child_list)
    RecyclerView rcv_child_list;
    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;

    /**
     * The same instance is handed to SelectChildAdapter, so fetchData changes it in place and then
     * only needs notifyDataSetChanged.
     */
    List<IChildren> childrenList = new ArrayList<>();
    /**
     * Holds the most recent menu popup so onClickMore can dismiss it before opening another.
     */
    PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_child);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so list-change events reach this screen
        // for the whole life of the activity.
        EventBus.getDefault().register(this);
        initView();
        fetchData();
    }

    private void fetchData() {
        Disposable disposable = ApiClient.getChildrenList(new ApiClient.Callback<ChildrenListJson>() {
            @Override
            public void onSuccess(ChildrenListJson data) {
                // Clearing first makes a refetch replace the list rather than append to it;
                // children with any stateStatus other than 1 are dropped, so statuses 1, 0, 1
                // leave two entries, and a null or empty server list leaves the grid empty.
                childrenList.clear();
                if (data.getChildrens() != null && data.getChildrens().size() > 0) {
                    for (ChildrenListJson.ChildrensBean bean : data.getChildrens()) {
                        if (bean.getStateStatus() == 1) {
                            childrenList.add(bean);
                        }
                    }
                }
                rcv_child_list.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(String message, int code, Throwable e) {
                showToast(message);
            }
        });
        // The request's Disposable goes into disposableList, inherited from BaseActivity, rather
        // than being kept by this class.
        disposableList.add(disposable);
    }

    private void initView() {
        tv_title.setText("我的孩子");
        final SelectChildAdapter adapter = new SelectChildAdapter(childrenList);
        rcv_child_list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rcv_child_list.setAdapter(adapter);
        adapter.setListener(new ItemClickListener<IChildren>() {
            @Override
            public void onClick(View view, int position, final IChildren data) {
                // 存储当前选择的孩子id
                SharedPreferencesUtils.saveCurrentSelectChildId(getContext(), data.getChildID());
                // Both the id and the whole child as JSON are stored before the event is posted;
                // StudentFragment reads this JSON back as its cached current child when it handles
                // ChildChangedEvent.
                SharedPreferencesUtils.saveCurrentChildInfoJson(getContext(), new Gson().toJson(data));
                adapter.refresh();
                // StudentFragment handles this event by reloading its modules and the cached
                // child.
                EventBus.getDefault().post(new ChildChangedEvent());
                finish();
            }

            @Override
            public boolean onLongClick(View view, int position, IChildren data) {
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    /**
     * Dismisses any popup still showing before building a new one, so repeated taps never stack
     * menus.
     */
    @OnClick(R.id.header_more)
    public void onClickMore() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        showMenu();
    }

    //||==================================================================================================||
    //||                                               Event                                              ||
    //||==================================================================================================||
    @Subscribe
    public void onSelectChild(ChildListChangedEvent event) {
        fetchData();
    }

    //||==================================================================================================||
    //||                                                 Menu                                             ||
    //||==================================================================================================||

    private void showMenu() {
        // Inflated without a parent because the view is hosted by the PopupWindow, not by the
        // activity layout.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.menu_my_child_more, null);
        LinearLayout tv_add_child = (LinearLayout) contentView.findViewById(R.id.tv_add_child);
        // The final true makes the popup focusable, and with outside touch enabled a tap outside
        // it dismisses it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.menu_bg));
        // Returning false lets every touch continue to the popup's own handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Anchored below the title bar and shifted right by the bar's full width.
        popupWindow.showAsDropDown(rl_title, rl_title.getWidth(), 0);
        tv_add_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens AddChildActivity on top of this screen and closes the menu.
                startActivity(new Intent(getContext(), AddChildActivity.class));
                popupWindow.dismiss();
            }
        });
    }
}
