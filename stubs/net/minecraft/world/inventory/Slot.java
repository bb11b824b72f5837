// Stand-in for Minecraft's Slot: only what weaponmaster uses.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final Container f_40218_;
    private final int slot;

    public Slot(Container container, int slot, int x, int y) {
        f_40218_ = container;
        this.slot = slot;
    }

    public boolean m_5857_(ItemStack stack) { return true; }

    /**
     * Fixed at 64; Minecraft asks the container.
     */
    public int m_6641_() { return 64; }

    public ItemStack m_7993_() { return f_40218_.m_8020_(slot); }

    public boolean m_6657_() { return !m_7993_().m_41619_(); }

    public void m_5852_(ItemStack stack) {
        f_40218_.m_6836_(slot, stack);
        m_6654_();
    }

    public void m_6654_() { f_40218_.m_6596_(); }

    public void m_142406_(Player player, ItemStack stack) { m_6654_(); }

    public void m_40234_(ItemStack stack, ItemStack copy) {}
}
