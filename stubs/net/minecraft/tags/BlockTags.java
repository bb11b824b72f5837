// Stand-in for Minecraft's BlockTags: only what weaponmaster uses.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> f_13037_ = new TagKey<>(new ResourceLocation("small_flowers"));
    public static final TagKey<Block> f_13040_ = new TagKey<>(new ResourceLocation("tall_flowers"));
    public static final TagKey<Block> f_215837_ = new TagKey<>(new ResourceLocation("frog_prefer_jump_to"));
}
