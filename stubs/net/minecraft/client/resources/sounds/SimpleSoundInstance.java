// Stand-in for Minecraft's SimpleSoundInstance: only what weaponmaster uses.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class SimpleSoundInstance extends AbstractSoundInstance {
    public SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch, RandomSource random) {
        super(sound, source, random);
        this.f_119573_ = volume;
    }

    public static SimpleSoundInstance m_119752_(SoundEvent sound, float pitch) {
        // Minecraft files this under master, not players; pitch is dropped here.
        return new SimpleSoundInstance(sound, SoundSource.PLAYERS, 0.25F, pitch, SoundInstance.m_235150_());
    }
}
