// Stand-in for Minecraft's AbstractSoundInstance: only what weaponmaster uses.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected float f_119573_ = 1.0F;
    protected boolean f_119578_;
    protected int f_119579_;
    protected boolean f_119582_;

    /**
     * Drops its arguments, which Minecraft's constructor stores.
     */
    protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {}
}
