// Stand-in for Minecraft's NbtUtils: only what weaponmaster uses.
package net.minecraft.nbt;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class NbtUtils {
    public static CompoundTag m_129202_(BlockState state) {
        CompoundTag tag = new CompoundTag();
        // Writes only Name; Minecraft also writes a Properties compound, so state properties are
        // lost.
        tag.m_128359_("Name", ForgeRegistries.BLOCKS.getKey(state.m_60734_()).toString());
        return tag;
    }

    public static BlockState m_129241_(CompoundTag tag) {
        Block block = tag.m_128441_("Name") ? ForgeRegistries.BLOCKS.getValue(new ResourceLocation(tag.m_128461_("Name"))) : null;
        return (block != null ? block : Blocks.f_50016_).m_49966_();
    }
}
