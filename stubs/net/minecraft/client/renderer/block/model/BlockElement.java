// Stand-in for Minecraft's BlockElement: only what weaponmaster uses.
package net.minecraft.client.renderer.block.model;

public class BlockElement {
}
