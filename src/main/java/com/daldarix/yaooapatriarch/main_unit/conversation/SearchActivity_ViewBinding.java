/*
 * Binds the search screen's input, indexable list and letter bar fields, and routes header-back
 * clicks through a debounced listener to onClickBack. Each lookup throws if the layout lacks that
 * id or the view is of another class. unbind nulls the three fields, detaches the back listener
 * and drops the activity reference.
 */
package com.daldarix.yaooapatriarch.main_unit.conversation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dundunwen.indexablerecyclerview.IndexableRecyclerView;
import com.dundunwen.indexablerecyclerview.LetterBar;
import com.daldarix.yaooapatriarch.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  private View view2131689684;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // header_title is cast to EditText, so a layout with a plain TextView at that id fails here at
    // binding time.
    target.et_content = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'et_content'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_rcv, "field 'mRecyclerView'", IndexableRecyclerView.class);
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

    target.et_content = null;
    target.mRecyclerView = null;
    target.mLetterBar = null;

    view2131689684.setOnClickListener(null);
    view2131689684 = null;

    this.target = null;
  }
}
