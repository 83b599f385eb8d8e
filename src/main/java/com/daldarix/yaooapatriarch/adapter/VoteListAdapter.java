/*
 * Shows class votes as RecyclerView rows with the author's avatar and nick, the creation time, the
 * title, a status image and an action button. An open vote also lists each option with its count.
 * VoteViewHolder.bind rebuilds the option rows on every bind and switches the row's layout on the
 * vote's state. Taps go to one OnVoteClickListener: the whole row reports through onClick, and the
 * action button reports through onClickVoteOrSeeResult.
 */
package com.daldarix.yaooapatriarch.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.bean.message.IOption;
import com.daldarix.yaooapatriarch.bean.message.IVote;
import com.daldarix.yaooapatriarch.utils.LoadPictureUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class VoteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<IVote> votes;
    private OnVoteClickListener listener;

    public void setListener(OnVoteClickListener listener) {
        this.listener = listener;
    }

    public VoteListAdapter(List<IVote> votes) {
        this.votes = votes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VoteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_vote_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((VoteViewHolder) holder).bind(position, votes.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return votes.size();
    }

    /**
     * The second callback serves the action button, which votes while the vote is open and shows
     * results once it has closed.
     */
    public interface OnVoteClickListener extends ItemClickListener<IVote> {
        void onClickVoteOrSeeResult(View view, int position, IVote vote);
    }

    /**
     * Static, so it holds no reference to the adapter; the vote and listener arrive as bind
     * arguments.
     */
    private static class VoteViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        CircleImageView avatarView;
        TextView nameView;
        TextView timeView;
        ImageView statusView;
        TextView contentView;
        LinearLayout optionLayout;
        TextView voteNumView;
        LinearLayout optionContainer;
        TextView actionButton;

        public VoteViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            avatarView = (CircleImageView) itemView.findViewById(R.id.img_user_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_user_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            statusView = (ImageView) itemView.findViewById(R.id.img_vote_status);
            contentView = (TextView) itemView.findViewById(R.id.tv_vote_content);
            optionLayout = (LinearLayout) itemView.findViewById(R.id.ll_option);
            voteNumView = (TextView) itemView.findViewById(R.id.tv_vote_num);
            optionContainer = (LinearLayout) itemView.findViewById(R.id.ll_option_content);
            actionButton = (TextView) itemView.findViewById(R.id.btn_vote_or_see_result);
        }

        public void bind(final int position, final IVote vote, final OnVoteClickListener listener) {
            if (listener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v, position, vote);
                    }
                });
            }

            // getUser must not return null, since both the avatar and the nick are read from it.
            ImageLoader.getInstance().displayImage(vote.getUser().getAvatar(), avatarView, LoadPictureUtil.getNoRoundRadisOptions());
            nameView.setText(vote.getUser().getNick());
            timeView.setText(vote.getCreateTime());
            // State "0" is the open vote. Any other value, including null, takes the closed
            // layout.
            if ("0".equals(vote.getState())) {
                // 投票中
                statusView.setImageResource(R.mipmap.ic_vote_ing);
                actionButton.setText("立即投票");
                optionLayout.setVisibility(View.VISIBLE);
                // Counts are shown as the number followed by "票", so a total of 12 displays "12票",
                // and each option uses the same format.
                voteNumView.setText(vote.getVoteNum() + "票");
                // The holder is recycled, so option rows from an earlier vote are cleared before
                // this vote's options are added.
                optionContainer.removeAllViews();
                // getOptions must not be null for an open vote. Each option inflates one row into
                // the container, in list order.
                for (IOption option : vote.getOptions()) {
                    View optionView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_vote_option, optionContainer, false);
                    TextView optionNameView = (TextView) optionView.findViewById(R.id.tv_option_name);
                    TextView optionValueView = (TextView) optionView.findViewById(R.id.tv_option_value);
                    optionNameView.setText(option.getOptionContent());
                    optionValueView.setText(option.getOptionNum() + "票");
                    optionContainer.addView(optionView);
                }

            } else {
                //投票结束
                statusView.setImageResource(R.mipmap.ic_vote_over);
                actionButton.setText("投票截止,查看结果");
                // The closed branch hides the option section rather than clearing it. Any rows
                // inflated by an earlier binding stay in the container, but they are not visible.
                optionLayout.setVisibility(View.GONE);
            }
            contentView.setText(vote.getTitle());

            // The action button is wired on every bind, whatever the state, while the row click
            // above is attached only when a listener is present.
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickVoteOrSeeResult(v, position, vote);
                }
            });
        }
    }
}
