/*
 * Lists the parent's children in a pull-to-refresh RecyclerView. From there the user can open a
 * child, delete one by long press, or reach the add-child screen from a header menu. fetchData
 * loads the list through ApiClient into the data list that ChildAdapter reads, so each reload
 * replaces the contents in place and notifies the adapter. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy; child-info and child-list change events each trigger a
 * fresh fetch. Request disposables are collected in the base class's disposableList.
 */
package com.daldarix.yaooapatriarch.main_unit.me_children;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.adapter.ChildAdapter;
import com.daldarix.yaooapatriarch.adapter.ItemClickListener;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.ChildrenListJson;
import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;
import com.daldarix.yaooapatriarch.bean.impls.IChildren;
import com.daldarix.yaooapatriarch.event.ChildInfoChangedEvent;
import com.daldarix.yaooapatriarch.event.ChildListChangedEvent;
import com.daldarix.yaooapatriarch.utils.GuidePage;
import com.daldarix.yaooapatriarch.utils.GuidePageManager;
import com.daldarix.yaooapatriarch.widget.DeleteChildBottomMenuDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyChildrenActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView tv_title;

    @BindView(R.id.rcv_child_list)
    RecyclerView rcv_child_list;

    @BindView(R.id.rl_title)
    RelativeLayout rl_title;

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    @BindView(R.id.img_no_record)
    ImageView img_no_record;

    /**
     * The adapter holds this list by reference, so it must be changed in place with clear, addAll
     * or remove and not reassigned, or the adapter would keep showing the old list.
     */
    List<IChildren> data = new ArrayList<>();

    /**
     * The header drop-down menu, kept so a second tap on the more button or a return to this
     * screen can dismiss the previous one.
     */
    PopupWindow popupWindow;

    /**
     * The delete confirmation sheet most recently built; showDeleteDialog replaces it each time.
     */
    private DeleteChildBottomMenuDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_children);
        ButterKnife.bind(this);
        // The matching unregister is in onDestroy; both must stay paired or events would reach a
        // destroyed activity.
        EventBus.getDefault().register(this);
        initView();
        // Shows the spinner for the first load, since no swipe started it; both fetchData
        // callbacks turn it off.
        srl_refresh.setRefreshing(true);
        fetchData();
    }

    private void initView() {
        tv_title.setText("我的孩子");

        // The guide overlay is keyed by the class's simple name, so it is shown once until
        // GuidePageManager records it as shown.
        if (GuidePageManager.hasNotShowed(MyChildrenActivity.this, MyChildrenActivity.class.getSimpleName())) {
            new GuidePage.Builder(this).setLayoutId(R.layout.layout_my_child_guide)
                    .setKnowViewId(R.id.img_guide_my_child)
                    .setPageTag(MyChildrenActivity.class.getSimpleName())
                    .builder().apply();
        }

        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchData();
            }
        });

        ChildAdapter adapter = new ChildAdapter(data);
        rcv_child_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rcv_child_list.setAdapter(adapter);
        adapter.setListener(new ItemClickListener<IChildren>() {
            @Override
            public void onClick(View itemView, int position, IChildren item) {
                startActivity(ViewChildActivity.getCallingIntent(getContext(), item.getChildID()));
            }

            @Override
            public boolean onLongClick(View view, int position, IChildren item) {
                // Only a child whose state status is 0 offers deletion; for any other value the
                // long press does nothing. Returning false leaves the event unconsumed.
                if (item.getStateStatus() == 0) {
                    showDeleteDialog(position);
                }
                return false;
            }
        });
    }

    //获取列表
    private void fetchData() {
        // Both callbacks stop the refresh spinner. On success with a non-null list, the contents
        // are swapped and the empty placeholder shows when zero children come back. A null list
        // leaves the current rows and placeholder as they were. On error the message is toasted
        // and the data is kept.
        Disposable request = ApiClient.getChildrenList(new ApiClient.Callback<ChildrenListJson>() {

            @Override
            public void onSuccess(ChildrenListJson childList) {
                srl_refresh.setRefreshing(false);
                if (childList.getChildrens() != null) {
                    data.clear();
                    data.addAll(childList.getChildrens());
                    if (data.size() == 0) {
                        img_no_record.setVisibility(View.VISIBLE);
                    } else {
                        img_no_record.setVisibility(View.GONE);
                    }
                    rcv_child_list.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String message, int errorCode, Throwable e) {
                srl_refresh.setRefreshing(false);
                showToast(message);
            }
        });
        disposableList.add(request);
    }

    /**
     * Dismisses any sheet still open before building a new one, so at most one delete sheet is
     * visible; confirming closes it and starts the delete for the given position.
     */
    private void showDeleteDialog(final int position) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new DeleteChildBottomMenuDialog(getContext());
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                delChildReq(position);
            }
        });
        dialog.show();
    }

    /**
     * The child object is read from data before the request. On success that same object is
     * removed, not the index, and the placeholder appears once the list is empty; no refetch is
     * made.
     */
    private void delChildReq(final int position) {
        showProgressingDialog(false, "正在删除孩子信息");
        final IChildren child = data.get(position);
        Disposable request = ApiClient.deleteChild(child.getChildID(), new ApiClient.Callback<StatusWithTsJson>() {
            @Override
            public void onSuccess(StatusWithTsJson s) {
                dismissProgressingDialog();
                data.remove(child);
                rcv_child_list.getAdapter().notifyDataSetChanged();
                if (data.isEmpty()) img_no_record.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String message, int errorCode, Throwable e) {
                dismissProgressingDialog();
                showToast(message);
            }
        });
        disposableList.add(request);
    }

    /**
     * Both subscriptions reload the whole list from the server; the event contents are not read.
     */
    @Subscribe
    public void onChildInfoChange(ChildInfoChangedEvent event) {
        fetchData();
    }

    @Subscribe
    public void onChildListChange(ChildListChangedEvent event) {
        fetchData();
    }

    @OnClick(R.id.header_back)
    public void onClichBack() {
        this.finish();
    }

    @OnClick(R.id.header_more)
    public void onClickMore() {
        // Closes a menu left open before a fresh one is built and shown.
        if (popupWindow != null)
            popupWindow.dismiss();
        showMenu();
    }

    private void showMenu() {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.menu_my_child_more, null);
        LinearLayout ll_add = view.findViewById(R.id.tv_add_child);
        // A focusable popup sized to its content; with outside touches enabled, tapping elsewhere
        // closes it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.menu_bg));
        // Returning false lets every touch pass on to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Anchored below the title bar and shifted right by the bar's full width, which pushes the
        // menu toward the right edge.
        popupWindow.showAsDropDown(rl_title, rl_title.getWidth(), 0);

        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), AddChildActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes a menu left open when the user comes back, for example from AddChildActivity.
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
