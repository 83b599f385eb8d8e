/*
 * Binds GuideActivity's views by id and wires clicks on the ad image and the skip label to
 * onClickImg and onClickSkipAd. The constructor assigns the pager, image and label fields on the
 * target and keeps the two clickable views. unbind reverses every assignment and detaches both
 * listeners, and it may be called only once.
 */
package com.daldarix.yaooapatriarch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
  protected T target;

  private View imgAdvertisingView;

  private View skipAdView;

  @UiThread
  public GuideActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required-view lookup fails with a message naming the field when the id is absent from
    // source.
    target.vp_welcome = Utils.findRequiredViewAsType(source, R.id.vp_welcome, "field 'vp_welcome'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_advertising, "field 'img_advertising' and method 'onClickImg'");
    target.img_advertising = Utils.castView(view, R.id.img_advertising, "field 'img_advertising'", ImageView.class);
    // Kept so unbind can detach this listener later.
    imgAdvertisingView = view;
    // The ButterKnife debouncing listener drops rapid repeat clicks, so a double tap calls
    // onClickImg once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip_ad, "field 'tv_skip_ad' and method 'onClickSkipAd'");
    target.tv_skip_ad = Utils.castView(view, R.id.tv_skip_ad, "field 'tv_skip_ad'", TextView.class);
    skipAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSkipAd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vp_welcome = null;
    target.img_advertising = null;
    target.tv_skip_ad = null;

    imgAdvertisingView.setOnClickListener(null);
    imgAdvertisingView = null;
    skipAdView.setOnClickListener(null);
    skipAdView = null;

    // Clearing target is what marks this binding as released for the check above.
    this.target = null;
  }
}
