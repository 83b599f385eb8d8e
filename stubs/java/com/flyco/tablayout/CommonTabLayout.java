// Stand-in for FlycoTabLayout's com.flyco.tablayout.CommonTabLayout: a row of tabs,
// each an icon over a title with an unread badge; taps are reported to the OnTabSelectListener.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class CommonTabLayout extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFF1E88E5;
    private static final int UNSELECTED_COLOR = 0xFF757575;

    private final List<CustomTabEntity> tabs = new ArrayList<>();
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>();
    private final List<TextView> badges = new ArrayList<>();
    private OnTabSelectListener listener;
    private int currentTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * An empty list is accepted here and leaves the row with no tabs, whereas FlycoTabLayout
     * throws IllegalStateException when the tab data is null or empty.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        removeAllViews();
        tabs.clear();
        icons.clear();
        titles.clear();
        badges.clear();
        tabs.addAll(tabEntities);
        for (int k = 0; k < tabs.size(); k++) {
            addView(createTab(k), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentTab(currentTab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        for (int k = 0; k < tabs.size(); k++) {
            icons.get(k).setImageResource(k == position ? tabs.get(k).getTabSelectedIcon() : tabs.get(k).getTabUnselectedIcon());
            titles.get(k).setTextColor(k == position ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
    }

    /** Shows num on the badge of the tab at position. */
    public void showMsg(int position, int num) {
        // For a position past the last tab, FlycoTabLayout moves the badge to the last tab, but
        // this stub throws IndexOutOfBoundsException from badges.get.
        TextView badge = badges.get(position);
        // A num of zero or less shows that number as text here, while FlycoTabLayout shows a small
        // dot with no text.
        badge.setText(num > 99 ? "99+" : String.valueOf(num));
        badge.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        badges.get(position).setVisibility(GONE);
    }

    private View createTab(final int position) {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(getContext());
        content.addView(icon, new LayoutParams(dp(24), dp(24)));
        TextView title = new TextView(getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        title.setText(tabs.get(position).getTabTitle());
        content.addView(title);

        TextView badge = new TextView(getContext());
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setTextColor(Color.WHITE);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth(dp(16));
        badge.setPadding(dp(4), 0, dp(4), 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFE53935);
        background.setCornerRadius(dp(8));
        badge.setBackground(background);
        badge.setVisibility(GONE);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeParams.leftMargin = dp(22);

        FrameLayout tab = new FrameLayout(getContext());
        tab.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tab.addView(badge, badgeParams);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == currentTab) {
                    if (listener != null) listener.onTabReselect(position);
                } else {
                    setCurrentTab(position);
                    if (listener != null) listener.onTabSelect(position);
                }
            }
        });
        icons.add(icon);
        titles.add(title);
        badges.add(badge);
        return tab;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
