// Stand-in for Minecraft's AttributeSupplier: only what weaponmaster uses.
package net.minecraft.world.entity.ai.attributes;

public class AttributeSupplier {
}
