/*
 * Renders vote messages in the chat list. newView builds a vertical layout with two empty
 * TextViews, and bindView fills the first with the title line and the second with the options.
 * onItemClick opens the vote detail screen for the message's vote id. bindView depends on the
 * child order that newView creates.
 */
package com.daldarix.yaooapatriarch.center_unit.imlib.customer_message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldarix.yaooapatriarch.main_unit.conversation.vote.VoteDetialActivity;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Draws a VoteMessage in the chat as its title and options; a click opens the vote.
 */
@ProviderTag(messageContent = VoteMessage.class)
public class VoteMessageProvider extends IContainerItemProvider.MessageProvider<VoteMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Child 0 takes the title line and child 1 the options. bindView reads them by these
        // indexes.
        layout.addView(new TextView(context));
        layout.addView(new TextView(context));
        return layout;
    }

    @Override
    public void bindView(View view, int position, VoteMessage content, UIMessage message) {
        // The view passed in is the LinearLayout from newView, so this cast and the getChildAt
        // calls hold only while newView keeps that shape.
        ViewGroup layout = (ViewGroup) view;
        ((TextView) layout.getChildAt(0)).setText("发起了一个投票：" + content.getVote().getTitle());
        ((TextView) layout.getChildAt(1)).setText(content.getVote().getOptions());
    }

    @Override
    public void onItemClick(View view, int position, VoteMessage content, UIMessage message) {
        // Starts the activity from the view's context. The vote id is the only value passed on.
        view.getContext().startActivity(VoteDetialActivity.getCallingIntent(view.getContext(), content.getVote().getVoteID()));
    }
}
