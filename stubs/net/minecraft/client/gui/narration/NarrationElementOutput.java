// Stand-in for Minecraft's NarrationElementOutput: only what weaponmaster uses.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
