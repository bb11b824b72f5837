// Stand-in for Minecraft's AttributeModifier: only what weaponmaster uses.
package net.minecraft.world.entity.ai.attributes;

public class AttributeModifier {
}
