/*
 * Shows the users who voted, one row each with avatar, nickname and vote time. onBindViewHolder
 * passes each position and user to the holder's bind, which forwards taps and long presses to the
 * listener set through setListener. The user list is held by reference and read by position, so
 * getItemCount follows its current size.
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
import com.daldarix.yaooapatriarch.bean.message.IVoteUser;
import com.daldarix.yaooapatriarch.utils.LoadPictureUtil;

import java.util.List;

public class VoteUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read by position; the adapter neither copies nor sorts it.
     */
    List<IVoteUser> users;

    /**
     * May be null; bind then leaves the row without click handlers.
     */
    ItemClickListener<IVoteUser> listener;

    public void setListener(ItemClickListener<IVoteUser> listener) {
        this.listener = listener;
    }

    public VoteUserAdapter(List<IVoteUser> users) {
        this.users = users;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vote_user_list, parent, false);
        return new VoteUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((VoteUserViewHolder) holder).bind(position, users.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Reuses the avatar and nickname view ids of the address book row, plus a vote time view.
     */
    public static class VoteUserViewHolder extends RecyclerView.ViewHolder {

        ImageView avatarView;
        TextView nickView;
        TextView voteTimeView;

        View rootView;

        public VoteUserViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatarView = (ImageView) itemView.findViewById(R.id.address_book_head_icon);
            nickView = (TextView) itemView.findViewById(R.id.address_book_nick_name);
            voteTimeView = (TextView) itemView.findViewById(R.id.tv_vote_time);
        }

        public void bind(final int position, final IVoteUser user, final ItemClickListener<IVoteUser> listener) {
            // Tap and long-press handlers are attached only when a listener is set.
            if (listener != null) {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v, position, user);
                    }
                });

                rootView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        listener.onLongClick(v, position, user);
                        // The long press is always reported as handled, whatever the listener
                        // does, so no tap follows it.
                        return true;
                    }
                });
            }

            // The avatar URL goes straight to the shared ImageLoader with non-rounded display
            // options; unlike the contact rows, there is no default icon for a missing avatar.
            ImageLoader.getInstance().displayImage(user.getAvatar(), avatarView, LoadPictureUtil.getNoRoundRadisOptions());
            nickView.setText(user.getNick());
            voteTimeView.setText(user.getVoteTime());
        }

    }
}
