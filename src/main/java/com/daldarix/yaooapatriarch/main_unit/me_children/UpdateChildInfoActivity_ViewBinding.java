/*
 * Connects an UpdateChildInfoActivity to its layout. The constructor fills the title and edit-text
 * fields, routes header_back clicks to onClickBack, and routes header_more clicks to onClickSave,
 * each through ButterKnife's debouncing listener so rapid repeat taps are dropped. The two
 * clickable views are kept so unbind() can detach them; unbind() nulls every reference and throws
 * if it runs a second time.
 */
package com.daldarix.yaooapatriarch.main_unit.me_children;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;

public class UpdateChildInfoActivity_ViewBinding<T extends UpdateChildInfoActivity> implements Unbinder {
    protected T target;
    private View headerBackView;
    private View headerMoreView;

    @UiThread
    public UpdateChildInfoActivity_ViewBinding(final T target, View view) {
        this.target = target;
        target.tv_title = Utils.findRequiredViewAsType(view, R.id.header_title, "field 'tv_title'", TextView.class);
        target.et_update_text = Utils.findRequiredViewAsType(view, R.id.et_update_text, "field 'et_update_text'", EditText.class);
        View view2;
        view2 = Utils.findRequiredView(view, R.id.header_back, "method 'onClickBack'");
        headerBackView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        // Here header_more acts as the save button, so tapping it runs the trim-and-check path in
        // onClickSave.
        view2 = Utils.findRequiredView(view, R.id.header_more, "method 'onClickSave'");
        headerMoreView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSave();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind(), so this check marks a repeated call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title = null;
        target.et_update_text = null;

        headerBackView.setOnClickListener(null);
        headerBackView = null;
        headerMoreView.setOnClickListener(null);
        headerMoreView = null;

        this.target = null;
    }
}
