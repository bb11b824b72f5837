// Stand-in for Minecraft's TamableAnimal: only what weaponmaster uses.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal {
    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }

    /**
     * Abstract here; Minecraft looks the owner up from its stored id.
     */
    public abstract LivingEntity m_21826_();
}
