/*
 * Stand-in for the IM SDK (io.rong): @mentions in the open conversation's input. Typing "@" in a group or
 * discussion tells the IMentionedInputListener; mentionMember then writes "@name " there, in place of that "@".
 */
package io.rong.imkit.mention;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongMentionManager {
    private static final RongMentionManager instance = new RongMentionManager();
    private EditText input;
    private IMentionedInputListener listener;
    /** Where the "@" that asked for a member was typed, or -1. */
    private int typedAt = -1;

    public static RongMentionManager getInstance() {
        return instance;
    }

    public void setMentionedInputListener(IMentionedInputListener listener) {
        this.listener = listener;
    }

    public void mentionMember(UserInfo userInfo) {
        if (input == null) return;
        Editable text = input.getText();
        int at = input.getSelectionStart() < 0 ? text.length() : input.getSelectionStart();
        if (typedAt >= 0 && typedAt < text.length() && text.charAt(typedAt) == '@') {
            text.delete(typedAt, typedAt + 1);
            at = typedAt;
        }
        typedAt = -1;
        text.insert(at, "@" + userInfo.getName() + " ");
        input.setSelection(at + userInfo.getName().length() + 2);
    }

    /** The input of the conversation screen just opened. */
    public void attach(EditText input, final Conversation.ConversationType type, final String targetId) {
        this.input = input;
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count > before && s.charAt(start + count - 1) == '@' && type != Conversation.ConversationType.PRIVATE && listener != null) {
                    typedAt = start + count - 1;
                    listener.onMentionedInput(type, targetId);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void detach(EditText input) {
        if (this.input == input) this.input = null;
    }
}
