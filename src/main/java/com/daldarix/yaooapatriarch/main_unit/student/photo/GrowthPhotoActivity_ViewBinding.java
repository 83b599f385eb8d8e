/*
 * Connects GrowthPhotoActivity's five view fields and its back-button click to a root view, and
 * undoes that in unbind. The constructor looks each view up by id with findRequiredViewAsType,
 * which requires the id to exist with the given type. Clicks on header_back go through a
 * DebouncingOnClickListener to onClickBack. unbind nulls the fields, detaches the listener and
 * clears target, so a second unbind throws IllegalStateException.
 */
package com.daldarix.yaooapatriarch.main_unit.student.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.widget.MyRefreshLayout;

public class GrowthPhotoActivity_ViewBinding<T extends GrowthPhotoActivity> implements Unbinder {
  protected T target;

  private View headerBackView;

  @UiThread
  public GrowthPhotoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.circle_hint = Utils.findRequiredViewAsType(source, R.id.circle_hint, "field 'circle_hint'", TextView.class);
    target.class_gallery_srl = Utils.findRequiredViewAsType(source, R.id.class_gallery_srl, "field 'class_gallery_srl'", SwipeRefreshLayout.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", MyRefreshLayout.class);
    target.class_gallery_rcv = Utils.findRequiredViewAsType(source, R.id.class_gallery_rcv, "field 'class_gallery_rcv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    // Kept so that unbind can remove the click listener again.
    headerBackView = view;
    // The debouncing listener keeps a quick double tap from calling onClickBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    target.circle_hint = null;
    target.class_gallery_srl = null;
    target.refresh_layout = null;
    target.class_gallery_rcv = null;

    headerBackView.setOnClickListener(null);
    headerBackView = null;

    // Clearing target is what makes the null check above reject a repeated unbind.
    this.target = null;
  }
}
