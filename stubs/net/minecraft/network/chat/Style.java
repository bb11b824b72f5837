// Stand-in for Minecraft's Style: only what weaponmaster uses.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Style {
    public static final Style f_131099_ = new Style(null);
    private final TextColor color;

    private Style(TextColor color) {
        this.color = color;
    }

    public TextColor m_131135_() {
        return color;
    }

    public Style m_131148_(TextColor color) {
        return new Style(color);
    }

    /**
     * This sets only a color; Minecraft also applies bold, italic and similar formats.
     */
    public Style m_131140_(ChatFormatting format) {
        return new Style(TextColor.m_131270_(format));
    }
}
