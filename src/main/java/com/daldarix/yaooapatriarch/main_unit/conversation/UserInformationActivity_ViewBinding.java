/*
 * Connects UserInformationActivity to its layout. The constructor looks up each required view by
 * id, stores it in the matching activity field and attaches click listeners that forward to the
 * activity's back, send-message and call handlers. The three clickable views are kept in fields so
 * unbind can detach their listeners. unbind then nulls every bound field and the target, so a
 * second unbind throws.
 */
package com.daldarix.yaooapatriarch.main_unit.conversation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;

public class UserInformationActivity_ViewBinding<T extends UserInformationActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it as the already-cleared flag.
   */
  protected T target;

  private View headerBackView;

  private View sendMessageView;

  private View phoneView;

  @UiThread
  public UserInformationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if source lacks the id or the view has
    // another type, so a layout change shows up at bind time.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.user_information_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_nickName = Utils.findRequiredViewAsType(source, R.id.user_information_nick_name, "field 'tv_nickName'", TextView.class);
    target.tv_subject = Utils.findRequiredViewAsType(source, R.id.user_information_subject, "field 'tv_subject'", TextView.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.user_information_position, "field 'tv_position'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.user_information_phone, "field 'tv_phone'", TextView.class);
    target.tv_header = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_header'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    headerBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_information_btn_send_message, "method 'onClickSendMessage'");
    sendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSendMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_information_btn_phone, "method 'onClickPhone'");
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhone();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_avatar = null;
    target.tv_nickName = null;
    target.tv_subject = null;
    target.tv_position = null;
    target.tv_phone = null;
    target.tv_header = null;

    // Removing the listeners stops the views from holding anonymous listeners that reference the
    // target after unbinding.
    headerBackView.setOnClickListener(null);
    headerBackView = null;
    sendMessageView.setOnClickListener(null);
    sendMessageView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;

    this.target = null;
  }
}
