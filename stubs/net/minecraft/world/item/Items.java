// Stand-in for Minecraft's Items: only what weaponmaster uses.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Items {
    public static final Map<ResourceLocation, Item> BY_ID = new LinkedHashMap<>();
    public static final Item f_41852_ = reg("air", new Item(new Item.Properties()));
    public static final Item f_41912_ = reg("gold_block", 64, 0);
    public static final Item f_41913_ = reg("iron_block", 64, 0);
    public static final Item f_41996_ = reg("tnt", 64, 0);
    public static final Item f_42010_ = reg("structure_void", 64, 0);
    public static final Item f_42156_ = reg("white_bed", 1, 0);
    public static final Item f_42383_ = reg("iron_sword", 1, 250);
    public static final Item f_42384_ = reg("iron_shovel", tool(Blocks.f_152549_));
    public static final Item f_42385_ = reg("iron_pickaxe", tool(Blocks.f_50069_));
    /**
     * Iron axe and hoe are plain items here, not axe and hoe items as in Minecraft.
     */
    public static final Item f_42386_ = reg("iron_axe", 1, 250);
    public static final Item f_42387_ = reg("iron_hoe", 1, 250);
    public static final Item f_42403_ = reg("gunpowder", 64, 0);
    public static final Item f_42414_ = reg("charcoal", 64, 0);
    public static final Item f_42460_ = reg("snowball", 16, 0);
    public static final Item f_42499_ = reg("bone_meal", new BoneMealItem(new Item.Properties()));
    public static final Item f_42574_ = reg("shears", 1, 238);
    public static final Item f_42588_ = reg("nether_wart", 64, 0);
    public static final Item f_42613_ = reg("fire_charge", 64, 0);
    public static final Item f_42615_ = reg("written_book", 16, 0);
    public static final Item f_42662_ = reg("white_banner", 16, 0);
    public static final Item f_42679_ = reg("fermented_spider_eye", 64, 0);
    public static final Item f_42688_ = reg("firework_rocket", 64, 0);
    public static final Item f_42689_ = reg("firework_star", 64, 0);
    public static final Item f_42736_ = reg("splash_potion", new PotionItem(new Item.Properties().m_41487_(1)));
    public static final Item f_42739_ = reg("lingering_potion", new PotionItem(new Item.Properties().m_41487_(1)));
    public static final Item f_42740_ = reg("shield", new ShieldItem(props(1, 336)));
    public static final Item f_42741_ = reg("elytra", 1, 432);
    public static final Item f_42755_ = reg("iron_nugget", 64, 0);

    private static Item.Properties props(int stack, int durability) {
        Item.Properties p = new Item.Properties().m_41487_(stack);
        p.maxDamage = durability;
        return p;
    }

    /**
     * Correct-tool checks here test one fixed block each (rooted dirt for the shovel, stone for
     * the pickaxe); Minecraft uses the mineable block tags and the tool tier instead.
     */
    private static Item tool(Block... rightFor) {
        Set<Block> blocks = Set.of(rightFor);
        return new Item(props(1, 250)) {
            @Override
            public boolean m_8096_(BlockState state) { return blocks.contains(state.m_60734_()); }
        };
    }

    private static Item reg(String id, int stack, int durability) { return reg(id, new Item(props(stack, durability))); }

    private static Item reg(String id, Item item) {
        BY_ID.put(new ResourceLocation(id), item);
        return item;
    }
}
