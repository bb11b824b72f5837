// Stand-in for Minecraft's NarratableEntry: only what weaponmaster uses.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
    void m_142291_(NarrationElementOutput output);
}
