// Stand-in for Minecraft's LevelRenderer: only what weaponmaster uses.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;

public class LevelRenderer {
    private final RenderTarget entityTarget = new RenderTarget();

    public RenderTarget m_109827_() {
        return entityTarget;
    }
}
