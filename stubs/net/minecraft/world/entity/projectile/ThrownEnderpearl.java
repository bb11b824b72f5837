// Stand-in for Minecraft's ThrownEnderpearl: only what weaponmaster uses.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class ThrownEnderpearl extends ThrowableItemProjectile {
    protected ThrownEnderpearl(EntityType<? extends ThrownEnderpearl> type, Level level) { super(type, level); }
}
