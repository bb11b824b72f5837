// Stand-in for Minecraft's SoundSource: only what weaponmaster uses.
package net.minecraft.sounds;

public enum SoundSource {
    /**
     * Minecraft lists more sources before these, so ordinals differ.
     */
    NEUTRAL, PLAYERS
}
