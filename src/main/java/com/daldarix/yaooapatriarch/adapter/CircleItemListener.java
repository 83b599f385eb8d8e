/*
 * Callbacks that a feed of items of type T raises: row taps, photo previews, praise, deletion,
 * cover and new-message taps, and comment creation, reply and deletion. Comment callbacks receive
 * both the post's position and the comment's position.
 */
package com.daldarix.yaooapatriarch.adapter;

import android.view.View;

import com.daldarix.yaooapatriarch.bean.impls.IComment;

import java.io.Serializable;

public interface CircleItemListener<T> extends Serializable {
    void onClick(View view, int position, T t);

    void previewPhoto(View view, int index, T t);

    void onPraise(View view, int position, T t);

    void createNewComment(View view, int position, T t);

    void onClickCover(View view);

    void onNewMessageClick(View view);

    void onItemDelete(View view, int position, T t);

    void onReplyComment(int position, int commentPosition, T t, IComment comment);

    void onDeleteReply(int position, int commentPosition, T t, IComment comment);
}
