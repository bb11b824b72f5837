// Stand-in for Minecraft's GameRenderer: only what weaponmaster uses.
package net.minecraft.client.renderer;

public class GameRenderer {
    /**
     * Returns null here; Minecraft returns a loaded shader.
     */
    public static ShaderInstance m_172664_() {
        return null;
    }

    public static ShaderInstance m_172817_() {
        return null;
    }
}
