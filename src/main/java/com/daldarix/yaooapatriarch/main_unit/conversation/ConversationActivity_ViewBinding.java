/*
 * Connects a ConversationActivity to its layout. The constructor looks up each required view under
 * the given root, stores them in the activity's fields, and hooks three click targets to activity
 * methods. unbind reverses this by clearing the fields and detaching the listeners. The
 * constructor must run before any of those fields are read, and unbind may be called only once per
 * binding.
 */
package com.daldarix.yaooapatriarch.main_unit.conversation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;

public class ConversationActivity_ViewBinding<T extends ConversationActivity> implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; it is set to null at the end of unbind, which
   * marks the binding as cleared.
   */
  protected T target;

  /**
   * The three clickable views are kept in these fields so unbind can remove their listeners even
   * after the activity's own references are nulled.
   */
  private View view2131689712;

  private View view2131689711;

  private View view2131689684;

  @UiThread
  public ConversationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    // One lookup serves both the field and the click handler, so the description names both; if
    // the view is missing, the lookup fails with that text.
    view = Utils.findRequiredView(source, R.id.conversation_group_info, "field 'tv_groupInfo' and method 'onClcikGroupInfo'");
    target.tv_groupInfo = Utils.castView(view, R.id.conversation_group_info, "field 'tv_groupInfo'", ImageView.class);
    view2131689712 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcikGroupInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.class_gallery, "field 'class_gallery' and method 'onClickClassGallery'");
    target.class_gallery = Utils.castView(view, R.id.class_gallery, "field 'class_gallery'", ImageView.class);
    view2131689711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClassGallery();
      }
    });
    target.ll_notice = Utils.findRequiredViewAsType(source, R.id.conversation_ll_notice, "field 'll_notice'", LinearLayout.class);
    target.tv_notice_title = Utils.findRequiredViewAsType(source, R.id.conversation_tv_title, "field 'tv_notice_title'", TextView.class);
    target.tv_notice_content = Utils.findRequiredViewAsType(source, R.id.conversation_tv_notice_content, "field 'tv_notice_content'", TextView.class);
    target.btn_hideNotice = Utils.findRequiredViewAsType(source, R.id.conversation_hide_notice, "field 'btn_hideNotice'", Button.class);
    // The back button is wired only for clicks; the activity keeps no field for it, so this
    // binding field is the only reference held to it here.
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    view2131689684 = view;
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
    // A second unbind finds target already null and throws instead of touching listeners that are
    // already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_groupInfo = null;
    target.class_gallery = null;
    target.ll_notice = null;
    target.tv_notice_title = null;
    target.tv_notice_content = null;
    target.btn_hideNotice = null;

    view2131689712.setOnClickListener(null);
    view2131689712 = null;
    view2131689711.setOnClickListener(null);
    view2131689711 = null;
    view2131689684.setOnClickListener(null);
    view2131689684 = null;

    this.target = null;
  }
}
