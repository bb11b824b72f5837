// Stand-in for Minecraft's BlockFaceUV: only what weaponmaster uses.
package net.minecraft.client.renderer.block.model;

public class BlockFaceUV {
    /**
     * Keeps none of its arguments, unlike Minecraft.
     */
    public BlockFaceUV(float[] uvs, int rotation) {}
}
