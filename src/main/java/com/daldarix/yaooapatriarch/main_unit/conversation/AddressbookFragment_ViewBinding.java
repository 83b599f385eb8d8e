/*
 * Binds AddressbookFragment's recycler view and letter bar by id in the constructor and sets both
 * back to null in unbind. A missing id makes the lookup throw. A second unbind throws, because
 * target is cleared the first time.
 */
package com.daldarix.yaooapatriarch.main_unit.conversation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dundunwen.indexablerecyclerview.IndexableRecyclerView;
import com.dundunwen.indexablerecyclerview.LetterBar;
import com.daldarix.yaooapatriarch.R;

public class AddressbookFragment_ViewBinding<T extends AddressbookFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AddressbookFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Looks up and casts in one step, so a view of another type under this id throws.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.address_book_rcv, "field 'mRecyclerView'", IndexableRecyclerView.class);
    target.mLetterBar = Utils.findRequiredViewAsType(source, R.id.search_letter_bar, "field 'mLetterBar'", LetterBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mLetterBar = null;

    this.target = null;
  }
}
