// Stand-in for Minecraft's SoundEvents: only what weaponmaster uses.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11708_ = reg("block.bone_block.break");
    public static final SoundEvent f_11939_ = reg("entity.ender_pearl.throw");
    public static final SoundEvent f_11941_ = reg("entity.ender_eye.launch");
    public static final SoundEvent f_12314_ = reg("entity.player.attack.sweep");
    public static final SoundEvent f_12381_ = reg("entity.skeleton.hurt");
    public static final SoundEvent f_12423_ = reg("entity.skeleton.ambient");
    public static final SoundEvent f_12424_ = reg("entity.skeleton.death");
    public static final SoundEvent f_12490_ = reg("ui.button.click");

    /**
     * Only builds the event, without registering it as Minecraft does.
     */
    private static SoundEvent reg(String id) { return new SoundEvent(new ResourceLocation(id)); }
}
