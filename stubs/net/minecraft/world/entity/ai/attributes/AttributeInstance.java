// Stand-in for Minecraft's AttributeInstance: only what weaponmaster uses.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
}
