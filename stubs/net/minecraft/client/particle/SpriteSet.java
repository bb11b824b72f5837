// Stand-in for Minecraft's SpriteSet: only what weaponmaster uses.
package net.minecraft.client.particle;

public interface SpriteSet {
}
