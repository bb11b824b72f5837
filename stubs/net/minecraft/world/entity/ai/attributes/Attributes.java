// Stand-in for Minecraft's Attributes: only what weaponmaster uses.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
}
