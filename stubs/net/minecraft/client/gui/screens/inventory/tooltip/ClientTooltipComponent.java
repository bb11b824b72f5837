// Stand-in for Minecraft's ClientTooltipComponent: only what weaponmaster uses.
package net.minecraft.client.gui.screens.inventory.tooltip;

import com.mojang.math.Matrix4f;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.FormattedCharSequence;

public interface ClientTooltipComponent {
    static ClientTooltipComponent m_169948_(FormattedCharSequence text) {
        // This text tooltip draws nothing; the game's one renders its text.
        return new ClientTooltipComponent() {
            public int m_142103_() {
                return 10;
            }

            public int m_142069_(Font font) {
                return font.m_92724_(text);
            }
        };
    }

    int m_142103_();

    int m_142069_(Font font);

    default void m_142440_(Font font, int x, int y, Matrix4f matrix, MultiBufferSource.BufferSource buffer) {
    }
}
