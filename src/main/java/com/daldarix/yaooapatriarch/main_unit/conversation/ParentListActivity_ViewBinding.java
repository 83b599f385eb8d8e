/*
 * Binds the member screen's title, indexable list and letter bar fields, and routes header-back
 * clicks through a debounced listener to onClickBack. Each lookup throws if the layout lacks that
 * id; a typed lookup also throws if the view is of another class. unbind nulls the fields,
 * detaches the back listener and drops the activity reference.
 */
package com.daldarix.yaooapatriarch.main_unit.conversation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dundunwen.indexablerecyclerview.IndexableRecyclerView;
import com.dundunwen.indexablerecyclerview.LetterBar;
import com.daldarix.yaooapatriarch.R;

public class ParentListActivity_ViewBinding<T extends ParentListActivity> implements Unbinder {
  protected T target;

  private View view2131689684;

  @UiThread
  public ParentListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Direct field assignment works because these fields in ParentListActivity are not private and
    // this class sits in the same package.
    target.title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'title'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.parent_list_rcv, "field 'mRecyclerView'", IndexableRecyclerView.class);
    target.mLetterBar = Utils.findRequiredViewAsType(source, R.id.search_letter_bar, "field 'mLetterBar'", LetterBar.class);
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    view2131689684 = view;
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
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.mRecyclerView = null;
    target.mLetterBar = null;

    view2131689684.setOnClickListener(null);
    view2131689684 = null;

    this.target = null;
  }
}
