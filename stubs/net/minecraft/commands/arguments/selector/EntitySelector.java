// Stand-in for Minecraft's EntitySelector: only what weaponmaster uses.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntitySelector {
    private final String target;

    public EntitySelector(String target) {
        this.target = target;
    }

    public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
        if (target.equals("@s") && source.player != null) return source.player;
        // @p takes the first listed player, not Minecraft's nearest one.
        for (ServerPlayer p : source.level.m_6907_())
            if (target.equals("@p") || p.m_5446_().getString().equals(target)) return p;
        throw new CommandSyntaxException("No player was found", null);
    }
}
