/*
 * Connects UserHelpActivity's progress bar and web view fields to views under the source and sends
 * back-arrow clicks to onClickBack through a debouncing listener. unbind undoes all of this and
 * may run only once.
 */
package com.daldarix.yaooapatriarch.main_unit.user_control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;

public class UserHelpActivity_ViewBinding<T extends UserHelpActivity> implements Unbinder {
  protected T target;

  private View headerBackView;

  @UiThread
  public UserHelpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.progress = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progress'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    // Kept so unbind can remove the click listener.
    headerBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progress = null;
    target.webView = null;

    headerBackView.setOnClickListener(null);
    headerBackView = null;

    this.target = null;
  }
}
