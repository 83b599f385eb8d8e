/*
 * Holds a ViewPager filling the view, with a row of round dots over its bottom edge. loadData asks
 * the caller for one ImageView per item, keeps them in pages, gives the pager an adapter over that
 * list, rebuilds the dots and schedules cycleTask. The page-change listener recolours the dots on
 * every page change, whether swiped or automatic. cycleTask reposts itself while there are at
 * least two pages, and attaching and loadData each cancel it before posting, so only one is ever
 * pending.
 */
package com.daldarix.yaooapatriarch.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner carousel: one page per ImageInfo, turning on by itself every CYCLE_DELAY ms, with a row
 * of dots for the current page.
 */
public class ImageCycleView extends FrameLayout {

    private static final long CYCLE_DELAY = 4000;

    public enum IndicationStyle {
        COLOR
    }

    public interface LoadImageCallBack {
        ImageView loadAndDisplay(ImageInfo imageInfo);
    }

    public interface OnPageClickListener {
        void onClick(View v, ImageInfo imageInfo);
    }

    /**
     * Carries the caller's data for one page; this class never reads its fields and only hands the
     * object to loadAndDisplay and to the click listener.
     */
    public static class ImageInfo {
        public String id;
        public Object image;
        public String text;
        public Object value;
        public String positionRelType;

        public ImageInfo(String id, Object image, String text, Object value, String positionRelType) {
            this.id = id;
            this.image = image;
            this.text = text;
            this.value = value;
            this.positionRelType = positionRelType;
        }
    }

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    /**
     * The adapter reuses these same ImageView objects, cycleTask counts them and the dots mirror
     * them, so the list must stay in step with the adapter set in loadData.
     */
    private final List<ImageView> pages = new ArrayList<>();
    private OnPageClickListener onPageClickListener;
    private int normalColor = 0xFF999999;
    private int selectedColor = 0xFFFFFFFF;
    private float indicatorRatio = 1.0f;

    private final Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                // Wraps around: with 3 pages, item 2 goes to (2 + 1) % 3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
                postDelayed(this, CYCLE_DELAY);
            }
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(8);
        addView(indicatorLayout, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /**
     * Replaces the pages; callBack makes the ImageView of each one.
     */
    public void loadData(List<ImageInfo> list, LoadImageCallBack callBack) {
        // Cancelled first so that a task scheduled for the old list cannot run while pages is
        // being rebuilt.
        removeCallbacks(cycleTask);
        pages.clear();
        for (final ImageInfo info : list) {
            ImageView imageView = callBack.loadAndDisplay(info);
            // Overrides any scale type the callback set.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPageClickListener != null) {
                        onPageClickListener.onClick(v, info);
                    }
                }
            });
            pages.add(imageView);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                // destroyItem removes the page again, which is what allows this same view to be
                // added back when the user returns to it.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Built after the new pages are stored, so there is one dot per page.
        buildIndicator();
        postDelayed(cycleTask, CYCLE_DELAY);
    }

    /**
     * Dots in normalColor, the current one in selectedColor; ratio scales the dot size.
     */
    public void setIndicationStyle(IndicationStyle style, int normalColor, int selectedColor, float ratio) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        this.indicatorRatio = ratio;
        buildIndicator();
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        onPageClickListener = listener;
    }

    private void buildIndicator() {
        indicatorLayout.removeAllViews();
        // ratio scales a 6 dp dot: at density 2 and ratio 1.5, 12 px becomes 18 px.
        int size = (int) (dp(6) * indicatorRatio);
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            indicatorLayout.addView(dot, params);
        }
        updateIndicator(viewPager.getCurrentItem());
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            // Each dot gets its own drawable, so changing the selected colour affects only that
            // dot.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? selectedColor : normalColor);
            indicatorLayout.getChildAt(i).setBackground(circle);
        }
    }

    /**
     * Truncates, so 3 dp at density 1.5 gives 4 px, not 4.5.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cancelling first keeps a task already posted by loadData before attachment from doubling
        // the rate.
        removeCallbacks(cycleTask);
        postDelayed(cycleTask, CYCLE_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting task so that it does not keep running for a view that is no
        // longer on screen.
        removeCallbacks(cycleTask);
        super.onDetachedFromWindow();
    }
}
