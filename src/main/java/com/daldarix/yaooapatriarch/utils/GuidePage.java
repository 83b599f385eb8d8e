/*
 * Builds and shows a guide overlay on top of an activity. Builder collects the activity, the
 * layout id, the id of the dismiss view and a tag, and builder() copies them into an immutable
 * GuidePage. apply() adds the guide each time it is called, and the tag is written to
 * GuidePageManager only when the dismiss view is tapped.
 */
package com.daldarix.yaooapatriarch.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A one-time guide: its layout covers the whole activity until the "know" view is tapped, which
 * removes it and records the page tag in GuidePageManager.
 */
public class GuidePage {

    private final Activity activity;
    private final int layoutId;
    private final int knowViewId;
    private final String pageTag;

    private GuidePage(Builder builder) {
        activity = builder.activity;
        layoutId = builder.layoutId;
        knowViewId = builder.knowViewId;
        pageTag = builder.pageTag;
    }

    public void apply() {
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Inflating with decorView as the parent but not attached gives the guide that parent's
        // layout params; addView then attaches it on top of the content.
        final View guideView = LayoutInflater.from(activity).inflate(layoutId, decorView, false);
        guideView.findViewById(knowViewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the view and recording the tag happen in the same tap, so the tag is
                // written only after the guide has been seen.
                decorView.removeView(guideView);
                GuidePageManager.setHasShowedGuidePage(activity, pageTag, true);
            }
        });
        decorView.addView(guideView);
    }

    public static class Builder {
        private final Activity activity;
        private int layoutId;
        private int knowViewId;
        private String pageTag;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setKnowViewId(int knowViewId) {
            this.knowViewId = knowViewId;
            return this;
        }

        public Builder setPageTag(String pageTag) {
            this.pageTag = pageTag;
            return this;
        }

        /**
         * Fields left unset keep 0 or null; knowViewId must name a view in the layout, or
         * findViewById returns null in apply.
         */
        public GuidePage builder() {
            return new GuidePage(this);
        }
    }
}
