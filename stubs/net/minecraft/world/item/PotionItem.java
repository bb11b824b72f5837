// Stand-in for Minecraft's PotionItem: only what weaponmaster uses.
package net.minecraft.world.item;

public class PotionItem extends Item {
    public PotionItem(Properties properties) { super(properties); }
}
