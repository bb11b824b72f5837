// Stand-in for Minecraft's BlockTags: only what weaponmaster uses.
package net.minecraft.tags;

public class BlockTags {
}
