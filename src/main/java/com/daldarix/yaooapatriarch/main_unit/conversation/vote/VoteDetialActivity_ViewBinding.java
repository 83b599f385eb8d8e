/*
 * Binds VoteDetialActivity's views by id. The constructor fills the activity's fields, makes
 * btn_vote both a field and the trigger for onClickVote, and wires the header back view to
 * onClickBack. unbind clears every field, removes both listeners and drops the target, so it can
 * run only once.
 */
package com.daldarix.yaooapatriarch.main_unit.conversation.vote;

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

public class VoteDetialActivity_ViewBinding<T extends VoteDetialActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove this view's click listener.
   */
  private View btnVote;

  /**
   * The back view has no matching field in the activity. This reference exists only so its
   * listener can be removed.
   */
  private View headerBack;

  @UiThread
  public VoteDetialActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.img_user_icon = Utils.findRequiredViewAsType(source, R.id.img_user_icon, "field 'img_user_icon'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_vote_content = Utils.findRequiredViewAsType(source, R.id.tv_vote_content, "field 'tv_vote_content'", TextView.class);
    target.tv_vote_type = Utils.findRequiredViewAsType(source, R.id.tv_vote_type, "field 'tv_vote_type'", TextView.class);
    target.tv_vote_num = Utils.findRequiredViewAsType(source, R.id.tv_vote_num, "field 'tv_vote_num'", TextView.class);
    target.ll_option_content = Utils.findRequiredViewAsType(source, R.id.ll_option_content, "field 'll_option_content'", LinearLayout.class);
    target.img_vote_status = Utils.findRequiredViewAsType(source, R.id.img_vote_status, "field 'img_vote_status'", ImageView.class);
    // The same view serves as a field and as a click target, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.btn_vote, "field 'btn_vote' and method 'onClickVote'");
    // castView throws if the view under btn_vote is not a Button.
    target.btn_vote = Utils.castView(view, R.id.btn_vote, "field 'btn_vote'", Button.class);
    btnVote = view;
    // Debounced, so quick repeat taps are dropped before they reach onClickVote.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVote();
      }
    });
    target.tv_vote_over_time = Utils.findRequiredViewAsType(source, R.id.tv_vote_over_time, "field 'tv_vote_over_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    headerBack = view;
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
    // target is null after a first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.img_user_icon = null;
    target.tv_user_name = null;
    target.tv_time = null;
    target.tv_vote_content = null;
    target.tv_vote_type = null;
    target.tv_vote_num = null;
    target.ll_option_content = null;
    target.img_vote_status = null;
    target.btn_vote = null;
    target.tv_vote_over_time = null;

    // The listeners are removed before the references are dropped. Otherwise the views would keep
    // calling into the activity.
    btnVote.setOnClickListener(null);
    btnVote = null;
    headerBack.setOnClickListener(null);
    headerBack = null;

    // Clearing target last marks the binding as spent for the check at the top.
    this.target = null;
  }
}
