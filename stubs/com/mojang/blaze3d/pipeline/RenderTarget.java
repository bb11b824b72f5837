// Stand-in for Mojang's RenderTarget: only what weaponmaster uses.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
    public void m_83947_(boolean setViewport) {
    }
}
