/*
 * Stand-in for the IM SDK (io.rong): the input area under a conversation: a text box, a send button that sends a
 * TextMessage through RongIM, and a bar with the plugins the registered extension modules give for this
 * conversation type. The text box is the one RongMentionManager writes mentions into.
 */
package io.rong.imkit;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Only a text box, a send button and a plugin bar are built here, whereas the kit's real input
 * area can also switch to voice recording and an emoji board.
 */
public class RongExtension extends LinearLayout {
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final EditText input;

    public RongExtension(final Fragment fragment, final Conversation.ConversationType conversationType, final String targetId,
                         final RongIMClient.ResultCallback<Message> sent) {
        super(fragment.getContext());
        this.conversationType = conversationType;
        this.targetId = targetId;
        Context context = fragment.getContext();
        setOrientation(VERTICAL);
        LinearLayout inputRow = new LinearLayout(context);
        input = new EditText(context);
        input.setId(android.R.id.edit);
        inputRow.addView(input, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (text.trim().isEmpty()) return;
            input.setText("");
            RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)), sent);
        });
        inputRow.addView(send);
        addView(inputRow);
        LinearLayout plugins = new LinearLayout(context);
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            for (final IPluginModule plugin : module.getPluginModules(conversationType)) {
                TextView item = new TextView(context);
                item.setText(plugin.obtainTitle(context));
                item.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(context), null, null);
                item.setGravity(Gravity.CENTER);
                item.setPadding(24, 12, 24, 12);
                item.setOnClickListener(v -> plugin.onClick(fragment, this));
                plugins.addView(item);
            }
        }
        addView(plugins);
        RongMentionManager.getInstance().attach(input, conversationType, targetId);
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RongMentionManager.getInstance().detach(input);
    }
}
