// Stand-in for Minecraft's BlockState: only what weaponmaster uses.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public Block m_60734_() { return block; }

    public boolean m_60713_(Block other) { return block == other; }

    public boolean m_60795_() { return block == Blocks.f_50016_; }

    public boolean m_204336_(TagKey<Block> tag) { return tag.values.contains(block); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) { return (T) values.get(property); }

    /**
     * Unlike Minecraft, which returns a shared cached state, this builds a new object on each
     * call, so equal states need not be ==.
     */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    public float m_60800_(BlockGetter level, BlockPos pos) { return ((BlockBehaviour) block).destroyTime; }

    public void m_60701_(LevelAccessor level, BlockPos pos, int flags) {}

    /**
     * Only air counts as replaceable here, unlike Minecraft, where the block decides.
     */
    public boolean m_60629_(BlockPlaceContext context) { return m_60795_(); }

    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return m_60795_() ? new VoxelShape(List.of()) : block.m_5940_(this, level, pos, null);
    }

    @Override
    public boolean equals(Object o) { return o instanceof BlockState s && s.block == block && s.values.equals(values); }

    @Override
    public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }
}
