package com.daldarix.yaooapatriarch.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same thumbnail grid as MultiImageView, under the name the gallery screens use.
 */
public class MultiImageViewForGallery extends MultiImageView {

    public MultiImageViewForGallery(Context context) {
        super(context);
    }

    public MultiImageViewForGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
