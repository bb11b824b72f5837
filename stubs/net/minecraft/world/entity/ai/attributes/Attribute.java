// Stand-in for Minecraft's Attribute: only what weaponmaster uses.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
}
