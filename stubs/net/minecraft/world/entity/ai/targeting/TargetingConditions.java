// Stand-in for Minecraft's TargetingConditions: only what weaponmaster uses.
package net.minecraft.world.entity.ai.targeting;

public class TargetingConditions {
    public static final TargetingConditions f_26872_ = new TargetingConditions();
}
