/*
 * Connects a ScanQRCodeActivity to its layout. The constructor assigns the title text and the
 * scanner view to the activity's fields and routes back-button clicks to onClickBack through
 * ButterKnife's debouncing listener. unbind() clears both fields and the back listener and may run
 * only once; a second call throws IllegalStateException because target is already null.
 */
package com.daldarix.yaooapatriarch.main_unit.me_children;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.daldarix.yaooapatriarch.R;

public class ScanQRCodeActivity_ViewBinding<T extends ScanQRCodeActivity> implements Unbinder {
    protected T target;
    private View headerBackView;

    @UiThread
    public ScanQRCodeActivity_ViewBinding(final T target, View view) {
        this.target = target;
        target.tv_title = Utils.findRequiredViewAsType(view, R.id.header_title, "field 'tv_title'", TextView.class);
        target.mZxingView = Utils.findRequiredViewAsType(view, R.id.scan_qrcode_zxing_view, "field 'mZxingView'", ZXingView.class);
        View view2;
        view2 = Utils.findRequiredView(view, R.id.header_back, "method 'onClickBack'");
        headerBackView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title = null;
        target.mZxingView = null;

        // The back view is kept in headerBackView only so that its listener can be removed here.
        headerBackView.setOnClickListener(null);
        headerBackView = null;

        this.target = null;
    }
}
