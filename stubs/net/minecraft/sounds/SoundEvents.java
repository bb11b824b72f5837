// Stand-in for Minecraft's SoundEvents: only what weaponmaster uses.
package net.minecraft.sounds;

public class SoundEvents {
}
