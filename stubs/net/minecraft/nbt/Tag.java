// Stand-in for Minecraft's Tag: only what weaponmaster uses.
package net.minecraft.nbt;

public interface Tag {
    Tag m_6426_();
}
