/*
 * Adds a vote entry to the chat input's plugin panel. It supplies an icon and the fixed title, and
 * a click opens the class vote list for the open conversation's target id.
 */
package com.daldarix.yaooapatriarch.center_unit.imlib.plugin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.main_unit.conversation.vote.ClassVoteListActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 * 群聊的投票插件: opens the class group's vote list.
 */
public class VotePluginModule implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.plugin_vote);
    }

    @Override
    public String obtainTitle(Context context) {
        return "投票";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // Passes the extension's target id, so the vote list opened is the one for the
        // conversation the plugin was clicked in.
        currentFragment.startActivity(ClassVoteListActivity.getCallingIntent(currentFragment.getContext(), extension.getTargetId()));
    }
}
