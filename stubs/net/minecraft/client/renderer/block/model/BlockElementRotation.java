// Stand-in for Minecraft's BlockElementRotation: only what weaponmaster uses.
package net.minecraft.client.renderer.block.model;

public class BlockElementRotation {
}
