// Stand-in for Minecraft's SoundManager: only what weaponmaster uses.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

public class SoundManager {
    public final List<SoundInstance> playing = new ArrayList<>();

    public void m_120367_(SoundInstance sound) {
        playing.add(sound);
    }

    public void m_120389_() {
        playing.removeIf(s -> {
            // Non-tickable sounds drop on the next tick; Minecraft keeps them until they finish.
            if (!(s instanceof TickableSoundInstance t)) return true;
            t.m_7788_();
            return t.m_7801_();
        });
    }
}
