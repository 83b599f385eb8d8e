/*
 * Shows a class's photo album as a four-column grid with one section per upload day.
 * Pull-to-refresh loads the first page and load-more loads later ones. onCreate binds the views
 * and calls getPics with an empty start. Each successful page is grouped by addBeanToMap into the
 * shared picMap, and initAdapter then rebuilds the sectioned adapter from the whole map while
 * keeping the scroll position. mStart carries the next start token between requests, and tapping a
 * photo flattens picMap and opens PictureActivity at that photo's index.
 */
package com.daldarix.yaooapatriarch.main_unit.student.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.refresh.widget.lib.loadmore.LoadMoreListener;
import com.refresh.widget.lib.recyclerview.WrapperAdapter;
import com.google.gson.Gson;
import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.adapter.GalleryAdapter;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.PicItem;
import com.daldarix.yaooapatriarch.bean.student.ClassPictureListJson;
import com.daldarix.yaooapatriarch.im.UserSession;
import com.daldarix.yaooapatriarch.utils.DateUtil;
import com.daldarix.yaooapatriarch.utils.SharedPreferencesUtils;
import com.daldarix.yaooapatriarch.widget.MyRefreshLayout;
import com.daldarix.yaooapatriarch.widget.PictureActivity;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

//班级相册界面
public class ClassPhotoActivity extends BaseActivity {

    //班级圈Id
    String group_id;
    //图片map
    Map<String, List<PicItem>> picMap = new LinkedHashMap<>();
    List<PicItem> allPicItem = new ArrayList<>();

    /**
     * Start token for the next load-more. The empty string marks a first page, and each successful
     * response replaces this value with json.getStart().
     */
    String mStart = "";
    /**
     * Sent unchanged as the count argument of every page request.
     */
    String count = "65534";

    //普通跳转
    public static Intent getClassPicListIntent(Context context, String group_id) {
        // The extra key must match the "group_id" string that onCreate reads back.
        Intent intent = new Intent(context, ClassPhotoActivity.class);
        intent.putExtra("group_id", group_id);
        return intent;
    }

    @BindView(R.id.header_title)
    TextView tv_title;

    @BindView(R.id.circle_hint)
    TextView circle_hint;

    /**
     * class_gallery_srl drives pull-to-refresh and the busy spinner, while refresh_layout drives
     * load-more for later pages.
     */
    @BindView(R.id.class_gallery_srl)
    SwipeRefreshLayout class_gallery_srl;

    @BindView(R.id.refresh_layout)
    MyRefreshLayout refresh_layout;

    @BindView(R.id.class_gallery_rcv)
    RecyclerView class_gallery_rcv;

    Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_photo);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout. group_id must be read before the first getPics sends it.
        ButterKnife.bind(this);
        group_id = getIntent().getStringExtra("group_id");
        initView();
        // The spinner is shown before the first request and is cleared by either callback of
        // getPics.
        class_gallery_srl.setRefreshing(true);
        class_gallery_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from the empty start, which makes onSuccess clear picMap
                // before adding the page.
                getPics("");
            }
        });
        refresh_layout.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more continues from the token saved by the last successful page.
                getPics(mStart);
            }
        });
        getPics("");
    }

    private void initView() {
        tv_title.setText("班级相册");
    }

    //获取相册列表
    private void getPics(String start) {
        // Without a logged-in user no request is sent and neither callback runs.
        if (UserSession.getInstance().getUserLogin() != null) {

            ApiClient.getClassPictureList(group_id, start, count, new ApiClient.Callback<ClassPictureListJson>() {
                @Override
                public void onSuccess(ClassPictureListJson json) {
                    //加载成功
                    if ("".equals(start) && json.getList().size() == 0) {
                        // Only an empty first page swaps the grid for the hint. An empty later
                        // page leaves the grid and its photos shown.
                        class_gallery_srl.setVisibility(View.GONE);
                        circle_hint.setVisibility(View.VISIBLE);
                    } else {
                        class_gallery_srl.setVisibility(View.VISIBLE);
                        circle_hint.setVisibility(View.GONE);
                    }
                    if ("".equals(start)) {
                        // A first page replaces everything, so a refresh cannot duplicate photos.
                        // A later page is merged into the days already held.
                        picMap.clear();
                        allPicItem.clear();
                    }
                    addBeanToMap(json);
                    if ("".equals(start)) {
                        // A first page switches load-more on or off by whether its more is 1.
                        refresh_layout.setLoadMoreEnable(json.getMore() == 1);
                    }
                    if (!"".equals(start)) {
                        // A later page reports its own more flag: more 1 gives true, and any other
                        // value gives false.
                        refresh_layout.loadMoreComplete(json.getMore() == 1);
                    }
                    // The adapter is rebuilt from the whole map after each page rather than
                    // appended to.
                    initAdapter();
                    // mStart changes only on success, so a failed load-more retries with the same
                    // start.
                    mStart = json.getStart();
                    class_gallery_srl.setRefreshing(false);
                }

                @Override
                public void onError(String error, int errorCode, Throwable throwable) {
                    class_gallery_srl.setRefreshing(false);
                    try {
                        // On failure, load-more is completed with true, the value a page with more
                        // 1 would give. Any exception from the call is ignored.
                        refresh_layout.loadMoreComplete(true);
                    } catch (Exception e) {

                    }
                    //加载失败
                }
            });
        }
    }

    /**
     * 将图片bean 按上传日期装入map 其中，日期_id为key(用于照片墙分区标题)，当天的图片列表为值(含有照片具体信息)
     */
    private void addBeanToMap(ClassPictureListJson json) {
        // Items are added in response order, which fixes both the order of days and the order of
        // photos within a day.
        for (ClassPictureListJson.ListBean temp : json.getList()) {
            PicItem bean = new PicItem();
            // new Date(long) reads getUploadTime as milliseconds since the epoch. The key is that
            // date formatted by DateUtil as year, month and day, so all uploads of one day share
            // one key.
            String _id = DateUtil.DateToString(new Date(temp.getUploadTime()), DateUtil.DateStyle.YYYY_MM_DD);
            bean.fileUrl = temp.getFileUrl();
            bean.thumbnail = temp.getThumbnail();
            bean.md5 = temp.getMd5();
            bean.thumbnail = temp.getThumbnail();
            bean.fileID = temp.getFileID();
            // Get-or-create: a day seen before, even on an earlier page, gets the item appended.
            // For example, items A and B on one day and C on the next give two keys with lists [A,
            // B] and [C], in the first-appearance order that LinkedHashMap keeps.
            List<PicItem> piclist = picMap.get(_id);
            if (piclist == null) {
                piclist = new ArrayList<>();
                picMap.put(_id, piclist);
            }
            piclist.add(bean);
        }
    }

    private void initAdapter() {
        // A fresh base adapter and wrapper are built on each call, and the sections below are
        // added to the base one.
        final SectionedRecyclerViewAdapter adapterBase =
                new SectionedRecyclerViewAdapter();
        final WrapperAdapter adapter =
                new WrapperAdapter(adapterBase);
        Set<String> keySet = picMap.keySet();
        // The new grid opens where the old one was, so a further page doesn't jump to the top.
        android.os.Parcelable scrolled = class_gallery_rcv.getLayoutManager() == null ? null : class_gallery_rcv.getLayoutManager().onSaveInstanceState();
        // With an empty map nothing is replaced, so the previous layout manager and adapter stay
        // on the view.
        if (keySet.size() > 0) {
            for (final String key : keySet) {
                // One section per day, in picMap order, titled by the day key.
                GalleryAdapter galleryAdapter = new GalleryAdapter(key, picMap.get(key));
                //图片点击监听
                galleryAdapter.setListener(new GalleryAdapter.GalleryItemListener() {
                    @Override
                    public void onClick(View view, GalleryAdapter.GalleryItemViewHolder holder, int position, String path, boolean isChecked) {
                        int index = 0;
                        List<PicItem> floor = new ArrayList<PicItem>();
                        ArrayList<String> allUrl = new ArrayList<>();
                        // Walks every day in map order, so floor and allUrl hold the same photos
                        // at the same indices.
                        Iterator<List<PicItem>> itPic = picMap.values().iterator();
                        while (itPic.hasNext()) {
                            List<PicItem> eachDay = itPic.next();
                            for (PicItem each : eachDay) {
                                floor.add(each);
                                allUrl.add(each.fileUrl);
                            }
                        }
                        // The full flattened list is stored as JSON through SharedPreferencesUtils
                        // before the viewer is opened.
                        SharedPreferencesUtils.saveClassPhotoJson(getContext(), new Gson().toJson(floor));
                        // position is used as an index into this day's list, and the clicked item
                        // is in floor, so indexOf finds it. With days [A, B] and [C], tapping
                        // position 0 of the second day gives C and index 2.
                        index = floor.indexOf(picMap.get(key).get(position));
                        // The viewer gets every URL, the start index and group_id.
                        startActivity(PictureActivity.getCallingIntent(getContext(), allUrl, index, group_id));
                    }

                    @Override
                    public void onLongClick(View view, GalleryAdapter.GalleryItemViewHolder holder, int position, String _id) {

                    }
                });
                adapterBase.addSection(galleryAdapter);
            }
            // Four columns. Header rows (type VIEW_TYPE_HEADER) fill the whole row, and every
            // other item takes one cell.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // position is counted in adapterBase, and getSectionItemViewType tells header
                    // rows apart from photo rows.
                    switch (adapterBase.getSectionItemViewType(position)) {
                        case SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER:
                            return 4;
                        default:
                            return 1;
                    }
                }
            });
            class_gallery_rcv.setLayoutManager(gridLayoutManager);
            // The saved state is applied after the new manager is attached. It is null when no
            // manager was set before, as on the first grid.
            if (scrolled != null) gridLayoutManager.onRestoreInstanceState(scrolled);

            // Added with the first grid only; the grids of later pages keep it.
            if (class_gallery_rcv.getAdapter() == null) class_gallery_rcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    //RecyclerView滚动监听，根据状态加载图片
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            try {
                                // Idle resumes Glide image requests and dragging pauses them.
                                // Other states change nothing, and any exception from Glide is
                                // ignored.
                                com.bumptech.glide.Glide.with(getContext()).resumeRequests();
                            } catch (Exception e) {
                            }
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            try {
                                com.bumptech.glide.Glide.with(getContext()).pauseRequests();
                            } catch (Exception e) {
                            }
                            break;
                    }
                }
            });
            // The adapter is set last, so the getAdapter() check above is null only for the first
            // grid.
            class_gallery_rcv.setAdapter(adapter);
        }
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        // Closes the screen; ButterKnife wires this to header_back.
        finish();
    }
}
