/*
 * Shows UserInfoBean contacts in a RecyclerView, one item_address_book row per entry. The adapter
 * keeps the caller's list and an optional click listener. onBindViewHolder hands the item at each
 * position and that listener to the holder, which wires the clicks and fills in the avatar and
 * name. Call setListener before rows are bound, because bind only sets handlers when the listener
 * is non-null.
 */
package com.daldarix.yaooapatriarch.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.bean.impls.UserInfoBean;
import com.daldarix.yaooapatriarch.utils.LoadPictureUtil;

import java.util.List;

public class AddressBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * The caller's list, held by reference. Changes to it appear only after the caller notifies the
   * adapter.
   */
  List<UserInfoBean> items;
  ItemClickListener<UserInfoBean> listener;

  public void setListener(ItemClickListener<UserInfoBean> listener) {
    this.listener = listener;
  }

  public AddressBookAdapter(List<UserInfoBean> items) {
    this.items = items;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new AddressBookViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_book, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((AddressBookViewHolder) holder).bind(position, items.get(position), listener);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public static class AddressBookViewHolder extends RecyclerView.ViewHolder {

    View rootView;
    ImageView headIcon;
    TextView nickName;
    ImageView conversationIcon;

    public AddressBookViewHolder(View itemView) {
      super(itemView);
      rootView = itemView;
      headIcon = (ImageView) rootView.findViewById(R.id.address_book_head_icon);
      nickName = (TextView) rootView.findViewById(R.id.address_book_nick_name);
      conversationIcon = (ImageView) rootView.findViewById(R.id.address_book_start_conversation);
    }


    /**
     * Click and long click both report the bound position and item. The long-click handler returns
     * true so the event is consumed and no plain click follows.
     */
    public void bind(final int position, final UserInfoBean item, final ItemClickListener<UserInfoBean> listener) {
      if (listener != null) {
        rootView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            listener.onClick(v, position, item);
          }
        });
        rootView.setOnLongClickListener(new View.OnLongClickListener() {
          @Override
          public boolean onLongClick(View v) {
            listener.onLongClick(v, position, item);
            return true;
          }
        });
      }

      // getHeaderIconWithName returns a pair whose first value is the display name and whose
      // second is the avatar URL.
      String name = item.getHeaderIconWithName().first;
      String iconUrl = item.getHeaderIconWithName().second;

      // ImageLoader loads the URL into headIcon asynchronously, using the options from
      // LoadPictureUtil.
      ImageLoader.getInstance().displayImage(iconUrl, headIcon, LoadPictureUtil.getNoRoundRadisOptions());
      nickName.setText(name);
    }
  }
}
