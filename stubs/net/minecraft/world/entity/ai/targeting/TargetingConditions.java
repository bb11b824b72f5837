// Stand-in for Minecraft's TargetingConditions: only what weaponmaster uses.
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {
    public static final TargetingConditions f_26872_ = new TargetingConditions();

    public boolean m_26885_(LivingEntity source, LivingEntity target) {
        return target != source && target.m_6084_() && !target.m_5833_();
    }
}
