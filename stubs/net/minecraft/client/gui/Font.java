// Stand-in for Minecraft's Font: only what weaponmaster uses.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public final int f_92713_ = 9;

    public int m_92895_(String text) {
        // Every character counts as 6 pixels here; the game's Font measures each glyph's own
        // width.
        return text.length() * 6;
    }

    public int m_92724_(FormattedCharSequence text) {
        return m_92895_(text.getString());
    }

    public int m_92763_(PoseStack poseStack, Component text, float x, float y, int color) {
        return (int) x + m_92895_(text.getString());
    }

    public int m_92744_(PoseStack poseStack, FormattedCharSequence text, float x, float y, int color) {
        return (int) x + m_92724_(text);
    }

    public List<FormattedCharSequence> m_92923_(Component text, int width) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        String line = "";
        for (String word : text.getString().split(" ")) {
            if (!line.isEmpty() && m_92895_(line + " " + word) > width) {
                lines.add(Component.m_237113_(line).m_7532_());
                line = word;
            } else {
                line = line.isEmpty() ? word : line + " " + word;
            }
        }
        lines.add(Component.m_237113_(line).m_7532_());
        return lines;
    }
}
