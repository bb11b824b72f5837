// Stand-in for Minecraft's Material: only what weaponmaster uses.
package net.minecraft.world.level.material;

public class Material {
}
