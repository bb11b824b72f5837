// Stand-in for Minecraft's CommandSourceStack: only what weaponmaster uses.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack implements SharedSuggestionProvider {
    public final ServerLevel level;
    public final ServerPlayer player;
    private final int permission;

    public CommandSourceStack(ServerLevel level, ServerPlayer player, int permission) {
        this.level = level;
        this.player = player;
        this.permission = permission;
    }

    public boolean m_6761_(int level) {
        return permission >= level;
    }

    public void m_81354_(Component message, boolean broadcast) {
        // Ignores the broadcast flag, which Minecraft uses to tell other operators.
        m_81352_(message);
    }

    public void m_81352_(Component message) {
        if (player != null) player.m_5661_(message, false);
        else System.out.println(message.getString());
    }
}
