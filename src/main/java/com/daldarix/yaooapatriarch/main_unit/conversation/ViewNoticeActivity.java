/*
 * Lists the history notices of the group whose id arrives in the intent, with pull-to-refresh and
 * a floating month label that follows the scroll position. onCreate binds the views and installs
 * the adapter over the shared data list. It then shows the spinner and calls fetchData, which the
 * refresh listener also calls. A successful response refills data in place and notifies the
 * adapter, and the scroll listener reads the same list to pick the month of the topmost visible
 * notice.
 */
package com.daldarix.yaooapatriarch.main_unit.conversation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.adapter.NoticeAdapter;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.HistoryNoticeJson;
import com.daldarix.yaooapatriarch.bean.impls.IHistoryNotice;
import com.daldarix.yaooapatriarch.im.UserSession;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ViewNoticeActivity extends BaseActivity {
    public static final String KEY_GROUP_ID = "KEY_GROUP_ID";

    public static Intent getCallingIntent(Context mContext,String id){
        Intent intent = new Intent(mContext,ViewNoticeActivity.class);
        intent.putExtra(KEY_GROUP_ID,id);
        return intent;
    }

    @BindView(R.id.view_notice_header)
    TextView tv_monthHeader;
    @BindView(R.id.view_notice_list_view)
    ListView mListView;
    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.header_back)
    ImageView iv_back;
    @BindView(R.id.view_notice_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.ic_no_record)
    ImageView iv_no_record;

    String mId;

    /**
     * Handed once to NoticeAdapter in initView; it must be changed in place rather than
     * reassigned, or the adapter would keep showing the old list.
     */
    List<IHistoryNotice> data = new ArrayList<>();
    /**
     * Index of the top row when the month label was last evaluated; -1 makes the first scroll
     * callback evaluate.
     */
    int lastVisibleItem = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_notice);
        ButterKnife.bind(this);
        mId = getIntent().getExtras().getString(KEY_GROUP_ID);
        initView();

        // The spinner is switched on by hand for the first load; setRefreshing does not call the
        // OnRefreshListener, which is only attached afterwards.
        mRefreshLayout.setRefreshing(true);
        fetchData();

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchData();
            }
        });
    }

    private void fetchData(){
        // Without a logged-in user no request is sent, and data keeps its current contents.
        if(UserSession.getInstance().getUserLogin() != null){
            Disposable disposable = ApiClient.getHistoryNotice(mId, new ApiClient.Callback<HistoryNoticeJson>() {
                @Override
                public void onSuccess(HistoryNoticeJson json) {
                    // An empty notice list leaves the previous data untouched. For example, with 5
                    // notices shown and a refresh returning 0, the 5 remain and the no-record
                    // image stays hidden.
                    if(json.getNotices().size()>0){
                        data.clear();
                        for(HistoryNoticeJson.NoticesBean bean:json.getNotices()){
                            data.add(bean);
                        }
                    }

                    if(data.size()==0){
                        iv_no_record.setVisibility(View.VISIBLE);
                    }else{
                        iv_no_record.setVisibility(View.GONE);
                    }

                    // notifyDataSetChanged makes the ListView redraw from the refilled data list.
                    if(mListView.getAdapter() != null){
                        ((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
                    }

                    mRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onError(String msg, int code, Throwable error) {
                    mRefreshLayout.setRefreshing(false);
                    showToast("获取失败");
                }
            });
            // The subscription is kept in disposableList from BaseActivity together with this
            // screen's other requests.
            disposableList.add(disposable);
        }
    }

    private void initView() {
        tv_title.setText("历史公告");

        mListView.setAdapter(new NoticeAdapter(data));

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                                            @Override
                                            public void onScrollStateChanged(AbsListView view, int scrollState) {
                                            }

                                            @Override
                                            public void onScroll(AbsListView view, int firstVisibleItem,
                                                                 int visibleItemCount, int totalItemCount) {
                                                // The month label acts as a sticky section header
                                                // for whichever notice is at the top of the list.
                                                try {
                                                    if (data.size() == 0)
                                                        return;

                                                    // Repeat callbacks for the same top row are skipped,
                                                    // except at row 0. There the label's visibility
                                                    // depends on a pixel offset and is rechecked on
                                                    // every scroll.
                                                    if (firstVisibleItem == lastVisibleItem
                                                            && firstVisibleItem != 0) {
                                                        return;
                                                    }

                                                    lastVisibleItem = firstVisibleItem;
                                                    if (firstVisibleItem == 0) {
                                                        // With fewer than two child views there is no second
                                                        // row to measure, so the label is left as it is.
                                                        if (mListView.getChildCount() < 2) {
                                                            return;
                                                        }
                                                        // The second child's top is row 1's offset from the
                                                        // list's top edge. At top = 40 the list is still
                                                        // near its start, so the label is hidden. At top = 0
                                                        // or less the code falls through and labels row 0.
                                                        int top = mListView.getChildAt(1).getTop();
                                                        if (top > 0) {
                                                            tv_monthHeader.setVisibility(View.GONE);
                                                            return;
                                                        }
                                                    }

                                                    // Keeps data.get in range when the list reports more
                                                    // rows than data holds.
                                                    if (firstVisibleItem < data.size()) {
                                                        IHistoryNotice conversation = data.get(firstVisibleItem);
                                                        Calendar calendar = Calendar.getInstance();
                                                        calendar.setTime(new Date(conversation.getCreateTime()));
                                                        // Calendar.MONTH counts from 0, so a notice created
                                                        // in March gives 2 + 1 = 3. The month is taken in
                                                        // the device's default time zone.
                                                        int month = calendar.get(Calendar.MONTH) + 1;

                                                        tv_monthHeader.setVisibility(View.VISIBLE);
                                                        tv_monthHeader.setText(month + "月");
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }
                                        }

        );
    }

    @OnClick(R.id.header_back)
    public void onClickBack(){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
