/*
 * Shows a paged feed of class dynamics for one student, with pull-to-refresh, load-more and a like
 * toggle. onCreate reads the student id from the intent and calls initData to build the header
 * bean and the adapter over the shared data list. It then requests the first page. Refresh asks
 * again for start "0", and load-more asks from mStart, the cursor the server returned last.
 * fetchDatas replaces data on a first page and appends otherwise. doClickLike edits the liked item
 * in place before telling the server.
 */
package com.daldarix.yaooapatriarch.main_unit.student.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.refresh.widget.lib.loadmore.LoadMoreListener;
import com.refresh.widget.lib.recyclerview.WrapperAdapter;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.adapter.CircleAdapter;
import com.daldarix.yaooapatriarch.adapter.CircleItemListener;
import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;
import com.daldarix.yaooapatriarch.bean.UserLoginJson;
import com.daldarix.yaooapatriarch.bean.circle.CircleHeaderBean;
import com.daldarix.yaooapatriarch.bean.circle.DynamicListJson;
import com.daldarix.yaooapatriarch.bean.impls.IComment;
import com.daldarix.yaooapatriarch.bean.impls.IDynamics;
import com.daldarix.yaooapatriarch.im.UserSession;
import com.daldarix.yaooapatriarch.widget.MyRefreshLayout;
import com.daldarix.yaooapatriarch.widget.PictureActivity;

import java.util.ArrayList;
import java.util.List;

public class ClassDynamicActivity extends BaseActivity{
	/**
	 * Paging cursor. It starts at "0" for the first page and is replaced by the start value each
	 * successful response returns.
	 */
	String mStart="0";
	/**
	 * Page size, sent as a string with every request.
	 */
	String count="6";
	/**
	 * The same list is passed to CircleAdapter. fetchDatas and doClickLike change it in place and
	 * then call notifyDataSetChanged.
	 */
	List<IDynamics> data=new ArrayList<>();
	@BindView(R.id.swf_refresh)
	SwipeRefreshLayout swf_refresh;
	@BindView(R.id.refresh_layout)
	MyRefreshLayout mrefreshRcv;
	@BindView(R.id.rcv_circle)
	RecyclerView rcv_circle;
	@BindView(R.id.editTextBodyLl)
	LinearLayout editTextBodyLl;
	LinearLayoutManager manager;
	WrapperAdapter adpter;
	/**
	 * Header model shared with the adapter; each first page sets its cover URL.
	 */
	CircleHeaderBean bean;
	private String mStudentId;

	/**
	 * Start the activity with this intent, since onCreate reads the student id from the
	 * "student_id" extra.
	 */
	public static Intent getCallingIntent(Context context,String studentId) {
		Intent intent = new Intent(context, ClassDynamicActivity.class);
		intent.putExtra("student_id", studentId);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_dynamic);
		ButterKnife.bind(this);
		mStudentId = getIntent().getStringExtra("student_id");
		// initData must run before the first fetch because it creates the bean and the adapter
		// that onSuccess uses.
		initData();
		swf_refresh.setRefreshing(true);
		fetchDatas(mStart);
		swf_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				fetchDatas("0");
			}
		});
	}

	private void fetchDatas(final String start) {
		// Without a logged-in user no request is sent, so the refresh spinner set in onCreate is
		// never stopped here.
		if (UserSession.getInstance().getUserLogin() != null) {
			ApiClient.getDynamicList(mStudentId, start, count, new ApiClient.Callback<DynamicListJson>() {
				@Override
				public void onSuccess(DynamicListJson obj) {
					swf_refresh.setRefreshing(false);
					// Start "0" means a fresh first page, for example after a pull-to-refresh, so
					// old items are dropped and the cover is reset before the new page is added.
					if ("0".equals(start)) {
						data.clear();
						bean.setCoverUrl(obj.getWallPaperCus());
					}
					data.addAll(obj.getDynamics());
					// A first page turns load-more on or off by whether it reports more == 1. Later
					// pages just report through loadMoreComplete whether more remain.
					if ("0".equals(start)) {
						mrefreshRcv.setLoadMoreEnable(obj.getMore() == 1);
					}
					if (!"0".equals(start)) {
						mrefreshRcv.loadMoreComplete(obj.getMore() == 1);
					}
					// The adapter exists only if initData found a login. The empty-feed toast
					// appears only when a successful response leaves the list empty.
					if (rcv_circle.getAdapter() != null) {
						rcv_circle.getAdapter().notifyDataSetChanged();
						if (data.size() == 0) {
							showToast("暂无动态");
						}
					}
					// Save the server's cursor so the next loadMore continues from it.
					mStart=obj.getStart();
				}

				@Override
				public void onError(String msg, int code, Throwable ex) {
					showToast(msg);
					swf_refresh.setRefreshing(false);
					// Only a load-more request closes the footer here; a failed first page just
					// stops the spinner.
					if (!"0".equals(start)) {
						mrefreshRcv.loadMoreComplete(true);
					}
				}
			});
		}
	}

	private void initData() {
		UserLoginJson json = UserSession.getInstance().getUserLogin();
		if (json != null) {
			
			// The header's cover starts empty and is filled from the first page's wallpaper value.
			bean = new CircleHeaderBean(json.getUser().getUserID(), json.getUser().getName(), json.getUser().getAvatar(), "", "0");
			CircleAdapter circleAdapter = new CircleAdapter(data, bean);
			adpter = new WrapperAdapter(circleAdapter);
			adpter.setHasStableIds(true);
			manager = new LinearLayoutManager(getContext());
			rcv_circle.setLayoutManager(manager);
			rcv_circle.setAdapter(adpter);
			circleAdapter.setListener(new CircleItemListener<IDynamics>() {
				@Override
				public void onClick(View v, int pos, IDynamics iDynamics) {

				}

				@Override
				public void onClickCover(View v) {

				}

				@Override
				public void onNewMessageClick(View v) {

				}

				@Override
				public void onItemDelete(View v, int pos, IDynamics iDynamics) {

				}

				@Override
				public void previewPhoto(View v, int pos, IDynamics iDynamics) {
					// Opens the viewer on the item's photo list at the tapped index. The cast
					// requires getUrlList to return an ArrayList.
					startActivity(PictureActivity.getCallingIntent(getContext(), (ArrayList<String>) iDynamics.getUrlList(), pos));
				}

				@Override
				public void onPraise(View v, int pos, IDynamics iDynamics) {
					doClickLike(v, pos, iDynamics);
				}

				@Override
				public void onReplyComment(int itemPos, int pos, IDynamics iDynamics, IComment iComment) {

				}

				@Override
				public void onDeleteReply(int itemPos, int pos, IDynamics iDynamics, IComment iComment) {

				}

				@Override
				public void createNewComment(View v, int pos, IDynamics iDynamics) {

				}
			});
			mrefreshRcv.setOnLoadMoreListener(new LoadMoreListener() {
				@Override
				public void loadMore() {
					// Continues from the cursor saved by the last successful fetch.
					fetchDatas(mStart);
				}
			});
		}
    }
	/**
	 * 动态点赞
	 */
	private void doClickLike(View v, int pos, IDynamics iDynamics) {
		// Only items with upload status 1 react to a like tap.
		if (iDynamics.upLoadedStatus() == 1) {
			DynamicListJson.DynamicsBean.LikeUsersBean likeUsersBean = new DynamicListJson.DynamicsBean.LikeUsersBean();
			likeUsersBean.setNick(UserSession.getInstance().getUserLogin().getUser().getName());
			likeUsersBean.setUserID(UserSession.getInstance().getUserLogin().getUser().getUserID());
			// Type 1 sends a like and type 2 removes it, chosen by the item's isLike flag. For
			// example, isLike 0 gives type 1, puts the current user first in the like list and
			// sets isLike to 1.
			int type = 1;
			IDynamics dynamicsBean = data.get(pos);
			if (iDynamics.getIsLike() == 0) {
				if (dynamicsBean instanceof DynamicListJson.DynamicsBean) {
					((DynamicListJson.DynamicsBean) dynamicsBean).getRealLikeUsers().add(0, likeUsersBean);
					((DynamicListJson.DynamicsBean) dynamicsBean).setIsLike(1);
				}
			} else {
				type = 2;
				if (dynamicsBean instanceof DynamicListJson.DynamicsBean) {
					((DynamicListJson.DynamicsBean) dynamicsBean).getRealLikeUsers().remove(likeUsersBean);
					((DynamicListJson.DynamicsBean) dynamicsBean).setIsLike(0);
				}
			}
			// The list changes before the request so the tap shows at once. A server error only
			// shows a toast.
			rcv_circle.getAdapter().notifyDataSetChanged();
			ApiClient.likeDynamic(iDynamics.getDynamicID(), type + "", new ApiClient.Callback<StatusWithTsJson>() {
						@Override
						public void onSuccess(StatusWithTsJson obj) {

						}

						@Override
						public void onError(String msg, int code, Throwable ex) {
				showToast(msg);
						}
					});

		}
	}
	/**
	 * Bound to the header's back button; it closes the activity.
	 */
	@OnClick(R.id.header_back)
	public void onClickBack(){
		finish();
	}
}
