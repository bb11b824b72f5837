// Stand-in for Minecraft's FireworkRocketEntity: only what weaponmaster uses.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class FireworkRocketEntity extends Projectile {
    private static final EntityType<FireworkRocketEntity> TYPE = EntityType.Builder.<FireworkRocketEntity>m_20704_(null, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("firework_rocket");
    private final int lifetime;

    public FireworkRocketEntity(Level level, Entity shooter, double x, double y, double z, ItemStack stack) {
        super(TYPE, level);
        m_5602_(shooter);
        m_6034_(x, y, z);
        // Ignores the stack's flight duration and always uses one flight level, as Minecraft does
        // for a stack with no tag.
        lifetime = 10 + f_19796_.m_188503_(6) + f_19796_.m_188503_(7);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        fly(0, 1.0D);
        if (f_19797_ > lifetime) m_146870_();
    }
}
