/*
 * ButterKnife view binding for NoticeDetialActivity. The constructor looks up each required view
 * in the source view, casts it and stores it in the activity's fields. It also wires the download
 * button and the header back view to the activity's click handlers through debouncing listeners.
 * unbind undoes all of this and may be called only once.
 */
package com.daldarix.yaooapatriarch.main_unit.conversation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;

public class NoticeDetialActivity_ViewBinding<T extends NoticeDetialActivity> implements Unbinder {
    protected T target;

    /**
     * These views are held only so unbind can remove their click listeners.
     */
    private View headerBackView;
    private View btnDownloadFileView;

    @UiThread
    public NoticeDetialActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
        target.tv_notice_title = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tv_notice_title'", TextView.class);
        target.tv_notice_content = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tv_notice_content'", TextView.class);
        target.tv_time_with_from = Utils.findRequiredViewAsType(source, R.id.tv_time_with_from, "field 'tv_time_with_from'", TextView.class);
        View view;
        // A single lookup serves both the button field and its click handler, so the description
        // names both.
        view = Utils.findRequiredView(source, R.id.btn_download_file, "field 'btn_download_file' and method 'onClickDownLoadFile'");
        target.btn_download_file = Utils.castView(view, R.id.btn_download_file, "field 'btn_download_file'", Button.class);
        btnDownloadFileView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap opens the download
        // dialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickDownLoadFile();
            }
        });
        view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
        headerBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title = null;
        target.tv_notice_title = null;
        target.tv_notice_content = null;
        target.tv_time_with_from = null;
        target.btn_download_file = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the finished activity.
        btnDownloadFileView.setOnClickListener(null);
        btnDownloadFileView = null;
        headerBackView.setOnClickListener(null);
        headerBackView = null;

        this.target = null;
    }
}
