/*
 * Connects a QrResultActivity to its inflated layout. The constructor looks up six required views
 * by id, stores them in the activity's fields, and wires three views to the activity's click
 * methods through ButterKnife's DebouncingOnClickListener. Those three clickable views are also
 * kept here so that unbind() can detach their listeners. Construct this once per layout with the
 * root view, then call unbind() once when the views are no longer needed; a second call throws.
 */
package com.daldarix.yaooapatriarch.main_unit.me_children;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;

public class QrResultActivity_ViewBinding<T extends QrResultActivity> implements Unbinder {
    /**
     * The activity whose fields are filled. unbind() sets it to null, and that null is how a
     * repeated unbind() is detected.
     */
    protected T target;
    private View rlChildRelationView;
    private View btnSaveView;
    private View headerBackView;

    @UiThread
    public QrResultActivity_ViewBinding(final T target, View view) {
        this.target = target;
        target.title = Utils.findRequiredViewAsType(view, R.id.header_title, "field 'title'", TextView.class);
        target.ll_child_info = Utils.findRequiredViewAsType(view, R.id.ll_child_info, "field 'll_child_info'", LinearLayout.class);
        target.tv_tip = Utils.findRequiredViewAsType(view, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        target.iv_child_header = Utils.findRequiredViewAsType(view, R.id.iv_child_header, "field 'iv_child_header'", ImageView.class);
        target.tv_child_name = Utils.findRequiredViewAsType(view, R.id.tv_child_name, "field 'tv_child_name'", TextView.class);
        target.tv_child_relation = Utils.findRequiredViewAsType(view, R.id.tv_child_relation, "field 'tv_child_relation'", TextView.class);
        View view2;
        // The relation text view is also the click target for onClickRelation, so it is referenced
        // both from the activity's field and from rlChildRelationView.
        view2 = Utils.findRequiredView(view, R.id.tv_child_relation, "method 'onClickRelation'");
        rlChildRelationView = view2;
        // The debouncing listener drops clicks that come in right after one it has already
        // handled, so a quick double tap runs onClickRelation once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRelation();
            }
        });
        view2 = Utils.findRequiredView(view, R.id.save, "method 'onClickSave'");
        btnSaveView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSave();
            }
        });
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
        // target is only null after an earlier unbind() has finished, so this check catches a
        // second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.ll_child_info = null;
        target.tv_tip = null;
        target.iv_child_header = null;
        target.tv_child_name = null;
        target.tv_child_relation = null;

        // Each listener is removed before its reference is dropped, so the views no longer hold
        // anonymous listeners that capture the activity.
        rlChildRelationView.setOnClickListener(null);
        rlChildRelationView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
        headerBackView.setOnClickListener(null);
        headerBackView = null;

        this.target = null;
    }
}
