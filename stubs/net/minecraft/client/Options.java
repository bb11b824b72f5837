// Stand-in for Minecraft's Options: only what weaponmaster uses.
package net.minecraft.client;

public class Options {
    public boolean f_92125_;
    public final KeyMapping f_92092_ = new KeyMapping("key.inventory", 69, "key.categories.inventory");
}
