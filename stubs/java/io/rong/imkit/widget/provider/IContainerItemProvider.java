/*
 * Stand-in for the IM SDK (io.rong): draws a row of the conversation screen. A MessageProvider, registered with
 * RongIM.registerMessageTemplate, draws the messages of the type its @ProviderTag names.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider {
    abstract class MessageProvider<T extends MessageContent> implements IContainerItemProvider {
        public abstract View newView(Context context, ViewGroup group);

        public abstract void bindView(View view, int position, T content, UIMessage message);

        public abstract void onItemClick(View view, int position, T content, UIMessage message);
    }
}
