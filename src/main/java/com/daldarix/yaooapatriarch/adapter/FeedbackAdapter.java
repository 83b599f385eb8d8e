/*
 * Shows feedback entries as RecyclerView rows with a type, a creation time, the text, an optional
 * thumbnail grid and an optional reply block. onBindViewHolder passes each entry to
 * FeedbackViewHolder.bind along with a single FeedbackPhotoListener. Taps on the row go to its
 * onClick, and taps on a thumbnail go to its previewPhoto, so one listener object serves both.
 */
package com.daldarix.yaooapatriarch.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.bean.me.IFeedback;
import com.daldarix.yaooapatriarch.widget.MultiImageViewForGallery;

import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<IFeedback> feedbacks;
    private FeedbackPhotoListener listener;

    public void setListener(FeedbackPhotoListener listener) {
        this.listener = listener;
    }

    public FeedbackAdapter(List<IFeedback> feedbacks) {
        this.feedbacks = feedbacks;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeedbackViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FeedbackViewHolder) holder).bind(position, feedbacks.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return feedbacks.size();
    }

    /**
     * Extends the plain item click with a photo callback. One implementation therefore handles
     * both row taps and thumbnail taps.
     */
    public interface FeedbackPhotoListener extends ItemClickListener<IFeedback> {
        void previewPhoto(View view, int position, IFeedback feedback);
    }


    private class FeedbackViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView typeView;
        TextView timeView;
        TextView contentView;
        MultiImageViewForGallery imagesView;
        LinearLayout replyLayout;
        TextView customerNameView;
        TextView customerReplyView;

        public FeedbackViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            typeView = (TextView) itemView.findViewById(R.id.tv_feedback_type);
            timeView = (TextView) itemView.findViewById(R.id.tv_create_time);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            imagesView = (MultiImageViewForGallery) itemView.findViewById(R.id.img_multi);
            replyLayout = (LinearLayout) itemView.findViewById(R.id.ll_reply_content);
            customerNameView = (TextView) itemView.findViewById(R.id.tv_customer_name);
            customerReplyView = (TextView) itemView.findViewById(R.id.tv_customer_reply_content);
        }

        /**
         * A row click reports the adapter position captured at this bind, together with the
         * feedback entry.
         */
        public void bind(final int position, final IFeedback feedback, final FeedbackPhotoListener listener) {
            if (listener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v, position, feedback);
                    }
                });
            }
            typeView.setText(feedback.getClassifyName());
            timeView.setText(feedback.getCreateTime());
            contentView.setText(feedback.getContent());
            // getThumbnailList must not return null, because size() is called on it. An empty list
            // hides the grid so a recycled row does not keep showing old pictures.
            if (feedback.getThumbnailList().size() == 0) {
                imagesView.setVisibility(View.GONE);
            } else {
                imagesView.setVisibility(View.VISIBLE);
                imagesView.setList(feedback.getThumbnailList());
                // index is the thumbnail's place inside the grid, not the adapter position, yet it
                // is passed in previewPhoto's parameter named position. Tapping the third picture
                // of any row passes 2.
                imagesView.setOnItemClickListener(new MultiImageViewForGallery.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int index) {
                        listener.previewPhoto(view, index, feedback);
                    }
                });
            }

            // A respond status of "0" shows the reply block, with the server-side name followed by
            // "回复:" and the reply text. Any other value, including null, hides it.
            if ("0".equals(feedback.getRespondStatus())) {
                replyLayout.setVisibility(View.VISIBLE);
                customerNameView.setText(feedback.getServerName() + "回复:");
                customerReplyView.setText(feedback.getServerContent());
            } else {
                replyLayout.setVisibility(View.GONE);
            }
        }
    }
}
