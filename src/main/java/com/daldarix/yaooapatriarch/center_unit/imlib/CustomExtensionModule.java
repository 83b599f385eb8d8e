/*
 * Builds the chat input plugin list for each conversation type: it starts from the default
 * module's list, drops the location plugin and adds a vote plugin for group chats.
 */
package com.daldarix.yaooapatriarch.center_unit.imlib;

import com.daldarix.yaooapatriarch.center_unit.imlib.plugin.VotePluginModule;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.DefaultLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * 重写 DefaultExtensionModule 添加模块
 */

public class CustomExtensionModule extends DefaultExtensionModule{
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
        // Removes DefaultLocationPlugin entries by index from the list super returned, editing
        // that list in place.
        for (int i = 0;i<pluginModules.size();i++){
            if (pluginModules.get(i) instanceof DefaultLocationPlugin){
                pluginModules.remove(i);
            }
        }
        // Only GROUP gets the vote plugin; other types keep the trimmed default list.
        if (conversationType== Conversation.ConversationType.GROUP){
            pluginModules.add(new VotePluginModule());
        }
        return pluginModules;
    }
}
