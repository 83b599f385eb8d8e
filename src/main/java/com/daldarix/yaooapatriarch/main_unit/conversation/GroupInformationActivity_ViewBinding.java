/*
 * Connects a GroupInformationActivity to its layout. The constructor fills ten view fields from
 * the given root and routes five click targets to the activity's handlers, and unbind nulls those
 * fields and detaches the same five listeners. Two of the clicked views, the notice text and the
 * leader row, are also stored as fields, so one lookup serves both roles. The constructor must
 * finish before the activity reads any bound field, and unbind may run only once.
 */
package com.daldarix.yaooapatriarch.main_unit.conversation;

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

public class GroupInformationActivity_ViewBinding<T extends GroupInformationActivity> implements Unbinder {
  protected T target;

  /**
   * Each clicked view is kept here so unbind can remove its listener; ll_group_nick,
   * group_info_show_all_parent and header_back have no activity field, so these are the binding's
   * only references to them.
   */
  private View view2131689833;

  private View view2131689823;

  private View view2131689830;

  private View view2131689826;

  private View view2131689684;

  @UiThread
  public GroupInformationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'title'", TextView.class);
    target.iv_leaderAvatar = Utils.findRequiredViewAsType(source, R.id.group_info_leader_avatar, "field 'iv_leaderAvatar'", ImageView.class);
    target.tv_leaderName = Utils.findRequiredViewAsType(source, R.id.group_info_leader_name, "field 'tv_leaderName'", TextView.class);
    target.iv_groupAvatar = Utils.findRequiredViewAsType(source, R.id.group_info_group_avatar, "field 'iv_groupAvatar'", ImageView.class);
    target.tv_className = Utils.findRequiredViewAsType(source, R.id.group_info_class_name, "field 'tv_className'", TextView.class);
    target.tv_schoolName = Utils.findRequiredViewAsType(source, R.id.group_info_school_name, "field 'tv_schoolName'", TextView.class);
    // Looked up once and then cast to TextView, because the same view is both a field and a click
    // target.
    view = Utils.findRequiredView(source, R.id.group_info_class_notice, "field 'tv_classNotice' and method 'onClickNotice'");
    target.tv_classNotice = Utils.castView(view, R.id.group_info_class_notice, "field 'tv_classNotice'", TextView.class);
    view2131689833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNotice();
      }
    });
    target.tv_time_last_change = Utils.findRequiredViewAsType(source, R.id.tv_time_last_change, "field 'tv_time_last_change'", TextView.class);
    target.tv_group_nick = Utils.findRequiredViewAsType(source, R.id.tv_group_nick, "field 'tv_group_nick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_leader, "field 'll_leader' and method 'onClickLeader'");
    target.ll_leader = Utils.castView(view, R.id.ll_leader, "field 'll_leader'", LinearLayout.class);
    view2131689823 = view;
    // The debounced listener forwards to onClickLeader, which returns without acting until the
    // group data has loaded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeader();
      }
    });
    // Rows with a handler but no field are looked up only to attach a listener.
    view = Utils.findRequiredView(source, R.id.ll_group_nick, "method 'onClickGroupNick'");
    view2131689830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGroupNick();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_info_show_all_parent, "method 'onClickShowAllParent'");
    view2131689826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShowAllParent();
      }
    });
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
    // Throws on a second call, since the first call already cleared target and the stored views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.iv_leaderAvatar = null;
    target.tv_leaderName = null;
    target.iv_groupAvatar = null;
    target.tv_className = null;
    target.tv_schoolName = null;
    target.tv_classNotice = null;
    target.tv_time_last_change = null;
    target.tv_group_nick = null;
    target.ll_leader = null;

    view2131689833.setOnClickListener(null);
    view2131689833 = null;
    view2131689823.setOnClickListener(null);
    view2131689823 = null;
    view2131689830.setOnClickListener(null);
    view2131689830 = null;
    view2131689826.setOnClickListener(null);
    view2131689826 = null;
    view2131689684.setOnClickListener(null);
    view2131689684 = null;

    // Nulling target last marks this binding as cleared for the check above.
    this.target = null;
  }
}
