/*
 * Stacks a CircularProgressBar that fills the frame under a centred TextView, which shows progress
 * as a whole percentage of max. The label is worked out only when setProgress runs, so a later
 * setMax changes the bar but leaves the label as it was until the next setProgress call.
 */
package com.daldarix.yaooapatriarch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * CircularProgressBar with the percentage written in its middle.
 */
public class RateTextCircularProgressBar extends FrameLayout {

    private final CircularProgressBar circularProgressBar;
    private final TextView rateText;
    /**
     * Kept here as well as in the bar, so setProgress can work out the label without reading the
     * bar back; it starts at 100.
     */
    private int max = 100;

    public RateTextCircularProgressBar(Context context) {
        this(context, null);
    }

    public RateTextCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        circularProgressBar = new CircularProgressBar(context);
        addView(circularProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rateText = new TextView(context);
        addView(rateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Shows "0%" from the start rather than an empty label.
        setProgress(0);
    }

    public CircularProgressBar getCircularProgressBar() {
        return circularProgressBar;
    }

    public void setTextColor(int color) {
        rateText.setTextColor(color);
    }

    public void setMax(int max) {
        this.max = max;
        circularProgressBar.setMax(max);
    }

    public void setProgress(int progress) {
        circularProgressBar.setProgress(progress);
        // Integer division truncates: a progress of 37 with a max of 120 gives 3700 / 120 = 30,
        // shown as "30%". A max of zero or below shows "0%" rather than dividing by zero.
        rateText.setText((max > 0 ? progress * 100 / max : 0) + "%");
    }
}
