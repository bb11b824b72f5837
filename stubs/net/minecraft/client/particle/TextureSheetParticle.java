// Stand-in for Minecraft's TextureSheetParticle: only what weaponmaster uses.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class TextureSheetParticle extends SingleQuadParticle {
    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    /**
     * Picks nothing, unlike Minecraft's random sprite choice.
     */
    public void m_108339_(SpriteSet sprites) {}
}
