// Stand-in for Minecraft's BlockElement: only what weaponmaster uses.
package net.minecraft.client.renderer.block.model;

import com.mojang.math.Vector3f;
import java.util.Map;
import net.minecraft.core.Direction;

public class BlockElement {
    public final Vector3f from;
    public final Vector3f to;
    public final Map<Direction, BlockElementFace> faces;
    public final BlockElementRotation rotation;
    public final boolean shade;

    public BlockElement(Vector3f from, Vector3f to, Map<Direction, BlockElementFace> faces, BlockElementRotation rotation, boolean shade) {
        this.from = from;
        this.to = to;
        this.faces = faces;
        this.rotation = rotation;
        this.shade = shade;
    }
}
