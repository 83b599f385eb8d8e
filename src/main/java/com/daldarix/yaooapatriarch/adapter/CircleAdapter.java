/*
 * Feed of posts with one header row at adapter position 0, followed by one row per dynamic.
 * getItemViewType picks the type from the position, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder shifts positions by one so that dynamics are indexed from zero.
 * Dynamic rows send taps, photo previews, deletion and praise to the listener. Avatar taps open
 * the user's profile directly. The header row shows a cover, an avatar and a name, and reports
 * cover taps to the listener.
 */
package com.daldarix.yaooapatriarch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.bean.circle.CircleHeaderBean;
import com.daldarix.yaooapatriarch.bean.impls.IDynamics;
import com.daldarix.yaooapatriarch.main_unit.conversation.UserInformationActivity;
import com.daldarix.yaooapatriarch.widget.ExpandTextView;
import com.daldarix.yaooapatriarch.widget.MultiImageView;

import java.util.List;

public class CircleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Position 0 is always the header; every other position is a dynamic.
     */
    public static final int TYPE_HEADER = 0;

    public static final int TYPE_DYNAMIC = 1;


    private List<IDynamics> dynamics;

    /**
     * Supplies the cover image, avatar and name for the single header row.
     */
    private CircleHeaderBean header;

    private CircleItemListener<IDynamics> listener;

    /**
     * likeState is static and shared by every instance; it holds only the value of the last bound
     * row. context is replaced by the parent's context on each onCreateViewHolder.
     */
    static int likeState;
    Context context;

    public void setListener(CircleItemListener<IDynamics> listener) {
        this.listener = listener;
    }

    public CircleAdapter(List<IDynamics> dynamics, CircleHeaderBean header) {
        this.dynamics = dynamics;
        this.header = header;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_circle_header, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic, parent, false);
            return new DynamicViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header excluded, adapter position p maps to dynamics index p - 1. For example, position
        // 1 binds dynamics.get(0), and the index passed to the listener is also p - 1.
        if (getItemViewType(position) == TYPE_HEADER) {
            ((HeaderViewHolder) holder).bind(header, listener);
        } else {
            ((DynamicViewHolder) holder).bind(position - 1, dynamics.get(position - 1), listener);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty dynamics list still yields 1 row.
        return dynamics.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal adapter positions, so a row's id changes whenever rows are inserted or removed
        // above it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_DYNAMIC;
        }
    }

    /**
     * Static, so the holder keeps no reference to the adapter; state comes only through bind's
     * arguments.
     */
    private static class DynamicViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        ImageView avatarView;

        TextView nameView;

        ExpandTextView contentView;

        MultiImageView imagesView;

        TextView timeView;

        TextView deleteView;

        ImageView praiseIconView;

        TextView praiseCountView;

        public DynamicViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatarView = (ImageView) itemView.findViewById(R.id.headIv);
            nameView = (TextView) itemView.findViewById(R.id.nameTv);
            contentView = (ExpandTextView) itemView.findViewById(R.id.contentTv);
            imagesView = (MultiImageView) itemView.findViewById(R.id.img_multi);
            timeView = (TextView) itemView.findViewById(R.id.timeTv);
            deleteView = (TextView) itemView.findViewById(R.id.btn_delete);
            praiseIconView = (ImageView) itemView.findViewById(R.id.img_parise);
            praiseCountView = (TextView) itemView.findViewById(R.id.tv_parise_num);
        }

        public void bind(final int position, final IDynamics dynamic, final CircleItemListener<IDynamics> listener) {
            // Row taps are enabled only when upLoadedStatus is 1. Otherwise the click handler is
            // cleared so a recycled row does not keep a previous post's handler.
            if (dynamic.upLoadedStatus() == 1) {
                if (listener != null) {
                    rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onClick(v, position, dynamic);
                        }
                    });
                }
            } else {
                rootView.setOnClickListener(null);
            }

            // Glide loads the author's avatar into the row, using the image view's own context.
            com.bumptech.glide.Glide.with(avatarView.getContext()).load(dynamic.getUser().getAvatar()).into(avatarView);
            nameView.setText(dynamic.getUser().getNick());
            // An avatar tap opens the user's profile directly through the tapped view's context,
            // without going through the listener.
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.getContext().startActivity(UserInformationActivity.getCallingIntent(v.getContext(), dynamic.getUser().getUserID()));
                }
            });

            // Empty or null text hides the text view entirely rather than leaving a blank line.
            if (TextUtils.isEmpty(dynamic.getText())) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(dynamic.getText());
            }

            // The image grid is shown only when the thumbnail list is non-null and non-empty.
            if (dynamic.getThumbnailList() == null || dynamic.getThumbnailList().size() == 0) {
                imagesView.setVisibility(View.GONE);
            } else {
                imagesView.setVisibility(View.VISIBLE);
                imagesView.setList(dynamic.getThumbnailList());
                imagesView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int index) {
                        // Passes the index of the tapped thumbnail together with the whole
                        // dynamic, so the receiver can open that image among the others.
                        listener.previewPhoto(view, index, dynamic);
                    }
                });
            }

            timeView.setText(dynamic.getCreateTime());

            // The delete control appears only when getCanDeleteDynamic is non-zero.
            if (dynamic.getCanDeleteDynamic() == 0) {
                deleteView.setVisibility(View.GONE);
            } else {
                deleteView.setVisibility(View.VISIBLE);

                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemDelete(v, position, dynamic);
                    }
                });
            }

            likeState = dynamic.getIsLike();
            // An isLike value of 0 shows the unpraised icon; any other value shows the praised
            // one.
            if (likeState == 0) {
                praiseIconView.setImageResource(R.mipmap.ic_unparise);
            }else{
                praiseIconView.setImageResource(R.mipmap.ic_parise);
            }

            praiseIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onPraise(view,position,dynamic);
                }
            });
            // The count is the size of the like-users list. Concatenating it with "" makes setText
            // take a CharSequence instead of treating the int as a string resource id.
            praiseCountView.setText("" + dynamic.getLikeUsers().size());
        }
    }

    /**
     * Static holder for the one header row at position 0.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        ImageView coverView;

        ImageView avatarView;

        TextView nameView;

        View rootView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.img_cover);
            avatarView = (ImageView) itemView.findViewById(R.id.img_header_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_header_name);
        }

        /**
         * Reads everything from the CircleHeaderBean passed to the adapter's constructor, and
         * sends only cover taps to the listener.
         */
        public void bind(final CircleHeaderBean header, final CircleItemListener<IDynamics> listener) {

            com.bumptech.glide.Glide.with(coverView.getContext()).load(header.getCoverUrl()).into(coverView);
            com.bumptech.glide.Glide.with(avatarView.getContext()).load(header.getAvater()).into(avatarView);
            nameView.setText(header.getUser_name());

            coverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickCover(v);
                }
            });
        }
    }
}
