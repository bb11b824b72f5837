// Stand-in for Minecraft's BlockBehaviour: only what weaponmaster uses.
package net.minecraft.world.level.block.state;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    final float destroyTime;

    public BlockBehaviour(Properties properties) { destroyTime = properties.destroyTime; }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));
    }

    public boolean m_7923_(BlockState state) { return false; }

    public boolean m_180643_(BlockState state, BlockGetter level, BlockPos pos) { return true; }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public BlockState m_6843_(BlockState state, Rotation rotation) { return state; }

    public BlockState m_6943_(BlockState state, Mirror mirror) { return state; }

    public PushReaction m_5537_(BlockState state) { return PushReaction.NORMAL; }

    /**
     * Always yields no drops; Minecraft rolls the block's loot table.
     */
    public List<ItemStack> m_7381_(BlockState state, LootContext.Builder builder) { return List.of(); }

    public static class Properties {
        float destroyTime;

        public static Properties m_60939_(Material material) { return new Properties(); }

        /**
         * Sets only the destroy time; Minecraft's strength also sets explosion resistance to the
         * same value.
         */
        public Properties m_60978_(float strength) {
            destroyTime = strength;
            return this;
        }

        /**
         * Records nothing; Minecraft marks the block as not occluding.
         */
        public Properties m_60955_() { return this; }
    }
}
