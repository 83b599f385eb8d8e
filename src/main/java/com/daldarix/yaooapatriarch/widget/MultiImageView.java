/*
 * Lays out one 90 dp square thumbnail per URL, three to a horizontal row with the rows stacked
 * vertically, and loads each image through Glide. A tap reports the thumbnail's list index to
 * whichever listener is set at the time of the tap.
 */
package com.daldarix.yaooapatriarch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Thumbnails in rows of three; a tap on one reports its index.
 */
public class MultiImageView extends LinearLayout {

    private static final int COLUMNS = 3;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int index);
    }

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setList(List<String> urls) {
        // Each call replaces all thumbnails; an empty list leaves the view empty.
        removeAllViews();
        int size = (int) (90 * getResources().getDisplayMetrics().density);
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < urls.size(); i++) {
            // A new row starts at indexes 0, 3, 6 and so on, so 5 URLs give a row of 3 and a row
            // of 2; row is therefore never null below.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row);
            }
            ImageView imageView = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            // Top and right margins only, giving a 4 dp gap above each thumbnail and to its right.
            params.setMargins(0, gap, gap, 0);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(0xFFEEEEEE);
            // A final copy of i, so each click listener keeps its own index.
            final int index = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, index);
                    }
                }
            });
            Glide.with(getContext()).load(urls.get(i)).centerCrop().into(imageView);
            row.addView(imageView);
        }
    }
}
