// Stand-in for Minecraft's MinecartTNT: only what weaponmaster uses.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class MinecartTNT extends AbstractMinecart {
    public MinecartTNT(EntityType<? extends MinecartTNT> type, Level level) { super(type, level); }

    public boolean m_38695_() { return false; }
}
