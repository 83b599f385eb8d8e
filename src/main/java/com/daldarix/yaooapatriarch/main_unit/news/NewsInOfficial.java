/*
 * Shows one category's news list, made of banners, modules and items, with pull-to-refresh and
 * paged load-more. getInstance stores the category id and type in the arguments, and onViewCreated
 * reads them back. The first fetch runs only once the view exists and the page is visible to the
 * user. Requests with an empty start cursor replace the three shared lists, while later requests
 * append to them. After each change, the adapter that holds the same lists is notified. Taps on
 * banners, modules and items open the matching activities.
 */
package com.daldarix.yaooapatriarch.main_unit.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.refresh.widget.lib.loadmore.LoadMoreListener;
import com.refresh.widget.lib.recyclerview.WrapperAdapter;
import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.adapter.HomeAdapter;
import com.daldarix.yaooapatriarch.base.BaseFragment;
import com.daldarix.yaooapatriarch.bean.InfomationListJson;
import com.daldarix.yaooapatriarch.bean.impls.IModule;
import com.daldarix.yaooapatriarch.bean.impls.INews;
import com.daldarix.yaooapatriarch.bean.impls.ISubModule;
import com.daldarix.yaooapatriarch.main_unit.common_unit.CommonWebActivity;
import com.daldarix.yaooapatriarch.widget.ImageCycleView;
import com.daldarix.yaooapatriarch.widget.MyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class NewsInOfficial extends BaseFragment {

    public static final String KEY_ID = "KEY_ID";
    public static final String KEY_TYPE = "KEY_TYPE";
    String category_id;
    String category_type;

    @BindView(R.id.fragment_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    MyRefreshLayout mRefreshLayout;
    @BindView(R.id.ic_no_record)
    ImageView ic_no_record;
    @BindView(R.id.fragment_recycler_view_swipe)
    SwipeRefreshLayout mSwipeRefreshLayout;

    HomeAdapter realAdapter;

    /**
     * These three lists are passed by reference to HomeAdapter in initViews; fetchData changes
     * them in place, so the adapter always sees the current data.
     */
    List<INews> datas = new ArrayList<>();
    List<INews> bannarList = new ArrayList<>();
    List<IModule> moduleList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_with_recycler_view, container, false);
    }

    /**
     * The paging cursor: empty means the first page, and every successful response replaces it
     * with the cursor the server returns.
     */
    String start = "";

    public static Fragment getInstance(String category_id, String category_type) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, category_id);
        bundle.putString(KEY_TYPE, category_type);
        Fragment fragment = new NewsInOfficial();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Relies on the fragment having been made through getInstance, which is the only shown
        // place that sets these arguments.
        category_id = getArguments().getString(KEY_ID);
        category_type = getArguments().getString(KEY_TYPE);

        // The spinner is turned on here and turned off by either fetch callback.
        mSwipeRefreshLayout.setRefreshing(true);
        // Set before lazyLoad, so that if the visible hint has already arrived the first fetch
        // starts now; otherwise it waits for setUserVisibleHint.
        isViewCreated = true;
        lazyLoad();
        initViews();
    }

    private void initViews() {
        realAdapter = new HomeAdapter(bannarList, datas, moduleList);
        // The wrapper is what the RecyclerView holds, so fetchData notifies it through getAdapter
        // rather than notifying realAdapter directly.
        WrapperAdapter mAdapter = new WrapperAdapter(realAdapter);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // An empty cursor makes onSuccess clear the lists and decide again whether
                // load-more is enabled.
                fetchData("");
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void loadMore() {
                // Passes the cursor saved from the last success, so the next page is appended.
                fetchData(start);
            }
        });

        realAdapter.setListener(new HomeAdapter.HomeItemListener() {

            @Override
            public void onClickBanner(View view, ImageCycleView.ImageInfo imageInfo) {
                // Position type "4" opens ClickReadActivity with the banner value as a string;
                // every other type opens the detail screen with "2" as the last argument, whereas
                // list items pass "1".
                if ("4".equals(imageInfo.positionRelType)) {
                    startActivity(ClickReadActivity.getCallingIntent(getContext(), (String) imageInfo.value));
                } else {
                    startActivity(NewsDetialActivity.getCallingIntent(getContext(), imageInfo.id, imageInfo.text, (String) imageInfo.value, imageInfo.positionRelType, "2"));
                }
            }

            @Override
            public void onClickModule(View view, ISubModule module) {

                // Type 0 opens a web page with the module's title and URL, type 1 opens
                // click-read, and any other type does nothing.
                if (module.getType() == 0) {
                    startActivity(CommonWebActivity.getCallingIntent(getContext(), module.getTitle(), module.getUrl()));
                } else if (module.getType() == 1) {
                    startActivity(ClickReadActivity.getCallingIntent(getContext(), module.getUrl()));
                }
            }

            @Override
            public void onClick(View view, int position, INews infosBean) {
                startActivity(NewsDetialActivity.getCallingIntent(getContext(), infosBean.getInfoID(), infosBean.getTitle(), infosBean.getInfoUrl(), infosBean.getPositionRelType(), "1"));
            }

            @Override
            public boolean onLongClick(View view, int position, INews infosBean) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    /**
     * The parameter hides the field: inside the callbacks, start is this request's cursor, while
     * NewsInOfficial.this.start is the saved one.
     */
    private void fetchData(final String start) {
        ApiClient.getInformationList(category_id, start, 10, category_type, new ApiClient.Callback<InfomationListJson>() {
            @Override
            public void onSuccess(InfomationListJson infomationListJson) {
                mSwipeRefreshLayout.setRefreshing(false);
                // The field is updated before the branches below, which test the request
                // parameter, not the new cursor.
                NewsInOfficial.this.start = infomationListJson.getStart();

                // For example, a refresh with "" clears all three lists before adding the
                // response; a load-more with a non-empty cursor keeps them and appends.
                if (TextUtils.isEmpty(start)) {
                    datas.clear();
                    bannarList.clear();
                    moduleList.clear();
                }

                // A refresh turns load more on or off by whether it reports more pages.
                if (TextUtils.isEmpty(start)) {
                    mRefreshLayout.setLoadMoreEnable(infomationListJson.getMore() == 1);
                }

                if (!TextUtils.isEmpty(start)) {
                    // Ends the load-more state and tells the layout whether more pages remain,
                    // since getMore() equal to 1 means more.
                    mRefreshLayout.loadMoreComplete(infomationListJson.getMore() == 1);
                }

                bannarList.addAll(infomationListJson.getTops());
                datas.addAll(infomationListJson.getInfos());
                moduleList.addAll(infomationListJson.getModules());

                // The placeholder appears only when all three lists are empty after the merge.
                if (bannarList.size() == 0 && datas.size() == 0 && moduleList.size() == 0) {
                    ic_no_record.setVisibility(View.VISIBLE);
                } else {
                    ic_no_record.setVisibility(View.GONE);
                }
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(String strError, int code, Throwable e) {
                mSwipeRefreshLayout.setRefreshing(false);
                // A failed load-more is closed as if more remained, so the user can try loading
                // again; a failed refresh only stops the spinner.
                if (!TextUtils.isEmpty(start)) {
                    mRefreshLayout.loadMoreComplete(true);
                }
                showToast(strError);
            }
        });
    }

    //加载过一次就不加载的标志
    private boolean isViewCreated;
    //UI就绪
    private boolean isUIVisible;

    /**
     * The hint can arrive before or after onViewCreated; lazyLoad fetches only once both flags are
     * true.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    /**
     * Both flags are reset after the fetch. For example, when the view is created and the page
     * shown, one fetch runs; swiping away and back sets isUIVisible again, but isViewCreated stays
     * false, so no refetch happens until the view is recreated.
     */
    private void lazyLoad() {
        if (isViewCreated && isUIVisible) {
            fetchData("");
            isViewCreated = false;
            isUIVisible = false;
        }
    }
}
