/*
 * Builds a home feed in which adapter position 0 is a single banner row and every later position
 * is a news row. The banner row combines an image carousel built from bannerList with a grid of
 * module tiles, built one row per IModule. Each news row shows one INews. Positions after 0 map to
 * newsList index position - 1, so the item count is the news count plus one. The banner row exists
 * even when both the banner and module lists are empty. All clicks go to one HomeItemListener:
 * onClick for news, onClickBanner for carousel pages and onClickModule for tiles.
 */
package com.daldarix.yaooapatriarch.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.bean.impls.IModule;
import com.daldarix.yaooapatriarch.bean.impls.INews;
import com.daldarix.yaooapatriarch.bean.impls.ISubModule;
import com.daldarix.yaooapatriarch.utils.AndroidUtil;
import com.daldarix.yaooapatriarch.utils.LoadPictureUtil;
import com.daldarix.yaooapatriarch.widget.ImageCycleView;
import com.daldarix.yaooapatriarch.widget.MySmartImageCycle;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type returned by getItemViewType only for position 0.
     */
    public static final int TYPE_BANNER = 0;
    /**
     * View type for every position after 0.
     */
    public static final int TYPE_NEWS = 1;

    List<INews> newsList;
    List<INews> bannerList;
    List<IModule> modules;

    HomeItemListener listener;

    /**
     * Adds callbacks for the two banner-row targets to the generic item listener; news rows use
     * the inherited onClick.
     */
    public interface HomeItemListener extends ItemClickListener<INews> {
        void onClickBanner(View v, ImageCycleView.ImageInfo info);

        void onClickModule(View v, ISubModule module);
    }

    /**
     * 设置子项点击监听器
     */
    public void setListener(HomeItemListener listener) {
        this.listener = listener;
    }

    public HomeAdapter(List<INews> bannerList, List<INews> newsList, List<IModule> modules) {
        this.newsList = newsList;
        this.bannerList = bannerList;
        this.modules = modules;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Any viewType other than TYPE_BANNER falls through to the news layout.
        switch (viewType) {
            case TYPE_BANNER:
                View view = inflater.inflate(R.layout.item_banner, parent, false);
                viewHolder = new BannerViewHolder(view);
                break;

            default:
                view = inflater.inflate(R.layout.item_news, parent, false);
                viewHolder = new NewsViewHolder(view);


                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The news index is shifted by one to skip the banner row. Example: adapter position 3
        // binds newsList.get(2) and reports index 2 to the listener.
        if (getItemViewType(position) == TYPE_BANNER) {
            ((BannerViewHolder) holder).bindItem(bannerList, modules, listener);

        } else {
            ((NewsViewHolder) holder).bindItem(position - 1, newsList.get(position - 1), listener);
        }
    }

    @Override
    public long getItemId(int position) {
        // The adapter position itself serves as the item ID.
        return position;
    }

    @Override
    public int getItemCount() {
        // The extra one is the banner row, so an empty newsList still gives a count of 1.
        return newsList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0) ? TYPE_BANNER : TYPE_NEWS;
    }

    /**
     * Holds the carousel and the module container of the position-0 row; bindItem rebuilds both
     * from the passed lists on every bind.
     */
    private static class BannerViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        MySmartImageCycle imageCycle;
        LinearLayout modulesLayout;

        public BannerViewHolder(View itemView) {

            super(itemView);
            this.itemView = itemView;
            imageCycle = (MySmartImageCycle) itemView.findViewById(R.id.news_image_cycle);
            modulesLayout = (LinearLayout) itemView.findViewById(R.id.ll_modules);
        }

        /**
         * Empty banner or module lists hide their area; otherwise that area is filled from
         * scratch. Both lists must be non-null, because size() is called on each.
         */
        public void bindItem(List<INews> banners, List<IModule> modules, final HomeItemListener listener) {

            if (banners.size() == 0) {
                imageCycle.setVisibility(View.GONE);

            } else {
                imageCycle.setVisibility(View.VISIBLE);
                List<ImageCycleView.ImageInfo> infos = new ArrayList<>();

                for (INews news : banners) {
                    // Each banner news item becomes an ImageInfo holding its ID, cover URL, title,
                    // link URL and position relation type. The carousel hands that ImageInfo back
                    // to the load callback and to the click callback.
                    infos.add(new ImageCycleView.ImageInfo(news.getInfoID(), news.getCover(), news.getTitle(), news.getInfoUrl(), news.getPositionRelType()));
                }

                // The callback builds a new ImageView that matches its parent in size, on the
                // row's context. It loads imageInfo.image into that view with Glide, casting it to
                // String because the cover URL was stored there above.
                imageCycle.loadData(infos, new ImageCycleView.LoadImageCallBack() {

                    @Override
                    public ImageView loadAndDisplay(ImageCycleView.ImageInfo imageInfo) {

                        ImageView imageView = new ImageView(itemView.getContext());
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                        Glide.with(itemView.getContext()).load((String) imageInfo.image).into(imageView);

                        return imageView;
                    }
                });


                imageCycle.setIndicationStyle(ImageCycleView.IndicationStyle.COLOR, Color.GRAY, 0xFF18B6F9, 1.0f);
                // A carousel page click is forwarded with its ImageInfo, so the listener can read
                // the ID, link URL and relation type it was built with.
                imageCycle.setOnPageClickListener(new ImageCycleView.OnPageClickListener() {
                    @Override
                    public void onClick(View v, ImageCycleView.ImageInfo imageInfo) {
                        if (listener != null) {
                            listener.onClickBanner(v, imageInfo);
                        }
                    }
                });
            }

            // 动态加载modules的view
            modulesLayout.removeAllViews();

            // modulesLayout was emptied just above, so rows from an earlier bind never pile up on
            // a rebind; with no modules the emptied container is also hidden.
            if (modules.size() == 0) {
                modulesLayout.setVisibility(View.GONE);
            } else {
                modulesLayout.setVisibility(View.VISIBLE);

                // 按每行加载
                for (int i = 0; i < modules.size(); i++) {

                    // Each IModule becomes one horizontal row, and each of its sub-modules becomes
                    // one tile in that row.
                    List<ISubModule> subModules = modules.get(i).getSubModules();
                    double proportion = modules.get(i).getProportion();  // 所占比例

                    LinearLayout rowLayout = new LinearLayout(itemView.getContext());
                    // Row height is the AndroidUtil.getScreenWidth result divided by proportion
                    // times tile count. Example: width 1080, proportion 2.0 and 3 tiles give 1080
                    // / 6.0 = 180. If proportion or the tile count is 0, the double division gives
                    // Infinity, and the int cast turns that into Integer.MAX_VALUE.
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (AndroidUtil.getScreenWidth(itemView.getContext()) / (proportion * subModules.size())));

                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    // The weight sum equals the tile count, and each tile below has weight 1.0f,
                    // so the tiles share the row width equally.
                    rowLayout.setWeightSum(subModules.size());

                    rowLayout.setLayoutParams(layoutParams);

                    // 一行内加载
                    for (int j = 0; j < subModules.size(); j++) {

                        final ISubModule subModule = subModules.get(j);

                        ImageView imageView = new ImageView(itemView.getContext());
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                        // FIT_XY stretches each cover to fill its tile, whatever its aspect ratio.
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                        // Glide is given the row's context for each tile's cover load.
                        Glide.with(itemView.getContext()).load(subModule.getCover()).into(imageView);

                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onClickModule(v, subModule);
                            }
                        });

                        rowLayout.addView(imageView);
                    }

                    modulesLayout.addView(rowLayout);

                }

            }

        }

    }


    private static class NewsViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        TextView titleView;
        TextView timeView;
        TextView viewCountView;
        TextView typeView;
        TextView fromView;
        ImageView coverView;

        public NewsViewHolder(View itemView) {

            super(itemView);
            this.itemView = itemView;
            coverView = (ImageView) itemView.findViewById(R.id.item_new_iv);
            titleView = (TextView) itemView.findViewById(R.id.item_new_title);
            timeView = (TextView) itemView.findViewById(R.id.item_new_time);
            viewCountView = (TextView) itemView.findViewById(R.id.item_new_view_count);
            typeView = (TextView) itemView.findViewById(R.id.item_type);
            fromView = (TextView) itemView.findViewById(R.id.item_from);
        }

        /**
         * position is the newsList index, already shifted by onBindViewHolder, and it is the value
         * a click reports.
         */
        public void bindItem(final int position, final INews news, final HomeItemListener listener) {

            if (listener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v, position, news);
                    }
                });
            }

            // Only an exactly empty cover string hides the image; a null cover is still passed to
            // the loader, with the view shown.
            if ("".equals(news.getCover())) {
                coverView.setVisibility(View.GONE);

            } else {
                coverView.setVisibility(View.VISIBLE);

                ImageLoader.getInstance().displayImage(news.getCover(), coverView, LoadPictureUtil.getNoRoundRadisOptions());
            }

            titleView.setText(news.getTitle());
            timeView.setText(news.getCreateTime());
            // Concatenating with "" turns the read count into a String for setText.
            viewCountView.setText(news.getReadCount() + "");

            // A null or empty source hides the source label.
            if (TextUtils.isEmpty(news.getComeFrom())) {
                fromView.setVisibility(View.GONE);
            } else {
                fromView.setVisibility(View.VISIBLE);
                fromView.setText(news.getComeFrom());
            }

            // 0 普通会员发布   1  vip发布  2 官方发布

            if (news.getFromType() == 0) {
                typeView.setVisibility(View.GONE);
            } else if (news.getFromType() == 1) {
                typeView.setVisibility(View.VISIBLE);
                typeView.setText("VIP");

            } else {
                // This else catches 2 and any other unlisted value, so an unknown type also shows
                // "官方".
                typeView.setVisibility(View.VISIBLE);
                typeView.setText("官方");
            }
        }
    }
}
