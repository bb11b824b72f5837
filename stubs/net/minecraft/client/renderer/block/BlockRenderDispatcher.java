// Stand-in for Minecraft's BlockRenderDispatcher: only what weaponmaster uses.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    public BakedModel m_110910_(BlockState state) {
        // Null for every state here, unlike Minecraft, which returns the block's model.
        return null;
    }

    public void m_110912_(BlockState state, PoseStack poseStack, MultiBufferSource buffer, int light, int overlay) {
    }
}
