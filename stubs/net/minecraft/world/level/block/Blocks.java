// Stand-in for Minecraft's Blocks: only what weaponmaster uses.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Material;

public class Blocks {
    public static final Map<ResourceLocation, Block> BY_ID = new LinkedHashMap<>();
    public static final Block f_50016_ = reg("air", 0);
    public static final Block f_50069_ = reg("stone", 1.5F);
    public static final Block f_50072_ = reg("brown_mushroom", 0);
    public static final Block f_50073_ = reg("red_mushroom", 0);
    public static final Block f_50105_ = reg("obsidian", 50);
    public static final Block f_50128_ = reg("cactus", 0.4F);
    public static final Block f_50453_ = reg("bone_block", 2);
    public static final Block f_50322_ = reg("anvil", 5);
    public static final Block f_50576_ = reg("kelp", 0);
    public static final Block f_152549_ = reg("rooted_dirt", 0.5F);

    /**
     * All blocks share one material here, unlike Minecraft.
     */
    private static Block reg(String id, float strength) {
        Block b = new Block(BlockBehaviour.Properties.m_60939_(Material.f_76279_).m_60978_(strength));
        BY_ID.put(new ResourceLocation(id), b);
        return b;
    }
}
