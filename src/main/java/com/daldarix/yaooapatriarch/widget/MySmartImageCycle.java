package com.daldarix.yaooapatriarch.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The banner carousel of the news list; all of its work is in ImageCycleView.
 */
public class MySmartImageCycle extends ImageCycleView {

    public MySmartImageCycle(Context context) {
        super(context);
    }

    public MySmartImageCycle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
