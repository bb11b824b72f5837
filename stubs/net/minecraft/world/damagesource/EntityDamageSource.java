// Stand-in for Minecraft's EntityDamageSource: only what weaponmaster uses.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class EntityDamageSource extends DamageSource {
    public EntityDamageSource(String msgId, Entity entity) { super(msgId); }
}
