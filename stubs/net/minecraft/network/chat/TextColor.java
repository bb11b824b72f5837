// Stand-in for Minecraft's TextColor: only what weaponmaster uses.
package net.minecraft.network.chat;

import java.util.Locale;
import net.minecraft.ChatFormatting;

public class TextColor {
    private final int value;
    private final String name;

    private TextColor(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int m_131265_() {
        return value;
    }

    public static TextColor m_131270_(ChatFormatting format) {
        Integer c = format.m_126665_();
        return c == null ? null : new TextColor(c, format.name().toLowerCase(Locale.ROOT));
    }

    public static TextColor m_131268_(String s) {
        if (s.startsWith("#")) {
            try {
                return new TextColor(Integer.parseInt(s.substring(1), 16), null);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        for (ChatFormatting f : ChatFormatting.values())
            if (f.name().toLowerCase(Locale.ROOT).equals(s)) return m_131270_(f);
        return null;
    }

    public String serialize() {
        return name != null ? name : String.format(Locale.ROOT, "#%06X", value);
    }
}
