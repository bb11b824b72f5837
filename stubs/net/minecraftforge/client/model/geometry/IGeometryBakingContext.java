// Stand-in for Forge's IGeometryBakingContext: only what weaponmaster uses.
package net.minecraftforge.client.model.geometry;

import net.minecraft.client.renderer.block.model.ItemTransforms;

public interface IGeometryBakingContext {
    ItemTransforms getTransforms();
}
