// Stand-in for Minecraft's BlockElement: only what weaponmaster uses.
package net.minecraft.client.renderer.block.model;

import com.mojang.math.Vector3f;
import java.util.Map;
import net.minecraft.core.Direction;

public class BlockElement {
    /**
     * Keeps none of its arguments, unlike Minecraft.
     */
    public BlockElement(Vector3f from, Vector3f to, Map<Direction, BlockElementFace> faces, BlockElementRotation rotation, boolean shade) {}
}
