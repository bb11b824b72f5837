// Stand-in for Minecraft's AbstractClientPlayer: only what weaponmaster uses.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    protected AbstractClientPlayer(ClientLevel level, String name) { super(level, name); }

    public boolean m_108555_() { return m_108561_() != null; }

    /**
     * Always null here, so the player never counts as having a cape.
     */
    public ResourceLocation m_108561_() { return null; }
}
