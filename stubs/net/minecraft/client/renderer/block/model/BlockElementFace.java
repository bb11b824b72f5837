// Stand-in for Minecraft's BlockElementFace: only what weaponmaster uses.
package net.minecraft.client.renderer.block.model;

import net.minecraft.core.Direction;

public class BlockElementFace {
    /**
     * Keeps none of its arguments, unlike Minecraft.
     */
    public BlockElementFace(Direction cullForDirection, int tintIndex, String texture, BlockFaceUV uv) {}
}
