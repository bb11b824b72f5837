// Stand-in for Minecraft's Container: only what weaponmaster uses.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_();

    ItemStack m_8020_(int slot);

    ItemStack m_8016_(int slot);

    void m_6836_(int slot, ItemStack stack);

    /**
     * Empty default here; Minecraft's interface leaves it abstract.
     */
    default void m_6596_() {}

    default void m_5785_(Player player) {}
}
