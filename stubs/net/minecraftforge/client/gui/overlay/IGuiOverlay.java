// Stand-in for Forge's IGuiOverlay: only what weaponmaster uses.
package net.minecraftforge.client.gui.overlay;

import com.mojang.blaze3d.vertex.PoseStack;

public interface IGuiOverlay {
    void render(ForgeGui gui, PoseStack poseStack, float partialTick, int width, int height);
}
