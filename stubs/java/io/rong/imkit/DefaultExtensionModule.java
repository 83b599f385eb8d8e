/*
 * Stand-in for the IM SDK (io.rong): the kit's own extension module, registered by RongIM.init. Each call gives a
 * new list, which a subclass may change.
 */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.DefaultLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class DefaultExtensionModule implements IExtensionModule {
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> plugins = new ArrayList<>();
        plugins.add(new DefaultLocationPlugin());
        return plugins;
    }
}
