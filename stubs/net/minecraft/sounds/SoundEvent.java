// Stand-in for Minecraft's SoundEvent: only what weaponmaster uses.
package net.minecraft.sounds;

public class SoundEvent {
}
