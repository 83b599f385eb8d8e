/*
 * Binds the webView field of ClickReadActivity to the view with id webView in the layout and
 * clears that field on unbind. unbind may run only once; a second call throws.
 */
package com.daldarix.yaooapatriarch.main_unit.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;

public class ClickReadActivity_ViewBinding<T extends ClickReadActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ClickReadActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    this.target = null;
  }
}
