// Stand-in for Minecraft's EditBox: only what weaponmaster uses.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private boolean editable = true;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void m_142291_(NarrationElementOutput output) {
    }

    public void m_94120_() {
    }

    public String m_94155_() {
        return value;
    }

    public void m_94144_(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(value);
    }

    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
    }

    public void m_94202_(int color) {
    }

    public void m_94205_(int color) {
    }

    public void m_94182_(boolean bordered) {
    }

    public void m_94186_(boolean editable) {
        this.editable = editable;
    }

    public void m_94194_(boolean visible) {
        f_93624_ = visible;
    }

    public void m_94178_(boolean focused) {
        this.focused = focused;
    }

    public boolean m_94204_() {
        return f_93624_ && focused && editable;
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!f_93624_) return false;
        focused = mouseX >= f_93620_ && mouseX < f_93620_ + f_93618_ && mouseY >= f_93621_ && mouseY < f_93621_ + f_93619_;
        return focused;
    }

    /**
     * No cursor or selection: typing appends and backspace (code 259) drops the last character,
     * while the game's box edits at its cursor and handles more keys.
     */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!m_94204_() || keyCode != 259) return false;
        if (!value.isEmpty()) m_94144_(value.substring(0, value.length() - 1));
        return true;
    }

    public boolean m_5534_(char c, int modifiers) {
        if (!m_94204_() || c < ' ' || c == 127) return false;
        if (value.length() < maxLength) m_94144_(value + c);
        return true;
    }
}
