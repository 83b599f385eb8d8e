/*
 * A vertical layout of two TextViews: the text, and a toggle line below it. setText shows the full
 * text, then after layout checks its line count and, if it exceeds MAX_LINES, shows the toggle and
 * cuts the text. Each tap on the toggle flips expanded and reapplies the limit through showLines.
 */
package com.daldarix.yaooapatriarch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text cut to MAX_LINES lines with a "全文"/"收起" switch below it, shown only when the text is
 * longer.
 */
public class ExpandTextView extends LinearLayout {

    private static final int MAX_LINES = 6;

    private final TextView contentText;
    private final TextView toggleText;
    private boolean expanded;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentText = new TextView(context);
        contentText.setTextColor(0xFF333333);
        toggleText = new TextView(context);
        toggleText.setTextColor(0xFF18B6F9);
        toggleText.setVisibility(GONE);
        toggleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                showLines();
            }
        });
        addView(contentText);
        addView(toggleText);
    }

    public void setText(String text) {
        expanded = false;
        toggleText.setVisibility(GONE);
        // The limit is lifted first so that the count measured below is of the whole text, not of
        // an earlier cut.
        contentText.setMaxLines(Integer.MAX_VALUE);
        contentText.setText(text);
        // the line count is known only after layout
        contentText.post(new Runnable() {
            @Override
            public void run() {
                // For example, with 8 lines six show with "全文", and a tap shows all 8 with "收起";
                // exactly 6 lines leaves the toggle hidden.
                if (contentText.getLineCount() > MAX_LINES) {
                    toggleText.setVisibility(VISIBLE);
                    showLines();
                }
            }
        });
    }

    private void showLines() {
        contentText.setMaxLines(expanded ? Integer.MAX_VALUE : MAX_LINES);
        toggleText.setText(expanded ? "收起" : "全文");
    }
}
