/*
 * Provides one titled section of a sectioned photo gallery, built on the sectioned-recyclerview
 * library. The constructor registers the header and item layouts with StatelessSection. The header
 * row shows the header string, and each content row loads one PicItem image with Glide. A tap on
 * an image passes the URL that was actually loaded to GalleryItemListener, and a long press passes
 * the item's fileID. The listener also receives the public GalleryItemViewHolder, which exposes
 * its imageView.
 */
package com.daldarix.yaooapatriarch.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.bean.PicItem;

import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.List;

public class GalleryAdapter extends StatelessSection {

    List<PicItem> items;
    String header;
    GalleryItemListener listener;

    public void setListener(GalleryItemListener listener) {
        this.listener = listener;
    }

    public GalleryAdapter(String header, List<PicItem> items) {
        // The first resource is the header layout and the second the item layout; the library
        // inflates them and passes the resulting views to getHeaderViewHolder and
        // getItemViewHolder.
        super(R.layout.view_gallery_header, R.layout.view_gallery_item);
        this.header = header;
        this.items = items;
    }

    @Override
    public int getContentItemsTotal() {
        // Counts content rows only, so an empty list yields a section that has its header and no
        // images.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View headerView) {
        return new GalleryHeaderViewHolder(headerView);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ((GalleryHeaderViewHolder) holder).titleView.setText(header);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View itemView) {
        return new GalleryItemViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PicItem item = items.get(position);
        String url;

        // The thumbnail is preferred, and an empty or null thumbnail falls back to the full file.
        // Example: thumbnail "" with fileUrl "a.jpg" loads "a.jpg", and that same URL is what a
        // click reports.
        if (TextUtils.isEmpty(item.thumbnail)) {
            url = item.fileUrl;
        } else {
            url = item.thumbnail;
        }

        final GalleryItemViewHolder viewHolder = (GalleryItemViewHolder) holder;
        Glide.with(holder.itemView.getContext()).load(url).into(viewHolder.imageView);

        if (listener != null) {
            // url is assigned in two branches, so it is not effectively final; this final copy is
            // what the anonymous click listener captures.
            final String finalUrl = url;
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This adapter always passes false for doBack.
                    listener.onClick(v, viewHolder, position, finalUrl, false);
                }
            });

            viewHolder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onLongClick(v, viewHolder, position, item.fileID);
                    // Returning false leaves the long press unconsumed, so a normal click may
                    // still follow on release.
                    return false;
                }
            });
        }

    }

    public static class GalleryItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public GalleryItemViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.gallery_view_iv);
        }
    }

    private static class GalleryHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public GalleryHeaderViewHolder(View headerView) {
            super(headerView);

            titleView = (TextView) headerView.findViewById(R.id.gallery_view_header);
        }
    }

    public interface GalleryItemListener {
        /**
         * @param view     点击的View
         * @param position 点击项的位置
         * @param url      图片URL
         * @param doBack   是否是返回
         */
        void onClick(View view, GalleryItemViewHolder holder, int position, String url, boolean doBack);

        /**
         * @param view     长按的View
         * @param position 长按项的位置
         * @param id       图片id
         */
        void onLongClick(View view, GalleryItemViewHolder holder, int position, String id);
    }

}
