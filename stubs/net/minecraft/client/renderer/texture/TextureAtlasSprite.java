// Stand-in for Minecraft's TextureAtlasSprite: only what weaponmaster uses.
package net.minecraft.client.renderer.texture;

import java.util.stream.IntStream;
import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    private final ResourceLocation name;

    public TextureAtlasSprite(ResourceLocation name) {
        this.name = name;
    }

    public ResourceLocation m_118413_() {
        return name;
    }

    public int m_118405_() {
        // Size is fixed at 16 by 16 and the sprite spans the whole 0 to 1 UV range, unlike a real
        // atlas sprite's own size and place.
        return 16;
    }

    public int m_118408_() {
        return 16;
    }

    public float m_118409_() {
        return 0.0F;
    }

    public float m_118410_() {
        return 1.0F;
    }

    public float m_118411_() {
        return 0.0F;
    }

    public float m_118412_() {
        return 1.0F;
    }

    public float m_118367_(double u) {
        return m_118409_() + (m_118410_() - m_118409_()) * (float) u / 16.0F;
    }

    public float m_118393_(double v) {
        return m_118411_() + (m_118412_() - m_118411_()) * (float) v / 16.0F;
    }

    public float m_174727_(float u) {
        return (u - m_118409_()) / (m_118410_() - m_118409_()) * 16.0F;
    }

    public float m_174741_(float v) {
        return (v - m_118411_()) / (m_118412_() - m_118411_()) * 16.0F;
    }

    public IntStream m_174745_() {
        return IntStream.of(0);
    }

    public boolean m_118371_(int frame, int x, int y) {
        return false;
    }

    public int getPixelRGBA(int frame, int x, int y) {
        return 0;
    }
}
