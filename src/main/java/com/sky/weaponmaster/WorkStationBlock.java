/*
 * A block that fills three positions in a row. m_5573_ returns a state only when both side
 * positions pass its checks, and m_6402_ then writes two more states of this block beside the
 * placed one, marked CONTROLLER false. Breaking any part runs m_5707_, which breaks the other
 * parts it can find. Using a side part re-runs m_6227_ on its neighbour along the facing, so the
 * menu is opened only from the controller, and only the controller gives a drop. Every part gets
 * its own WorkStationTileEntity.
 */
package com.sky.weaponmaster;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

public class WorkStationBlock extends HorizontalDirectionalBlock implements EntityBlock {
	/**
	 * True only on the centre part. It decides which neighbours m_5707_ looks at, whether m_6227_
	 * opens the menu, and whether m_7381_ returns an item.
	 */
	public static final BooleanProperty CONTROLLER = BooleanProperty.m_61465_("controller");
	
	public WorkStationBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
	
  @Override
  public boolean hidesNeighborFace(BlockGetter level, BlockPos pos, BlockState state, BlockState neighborState, Direction dir) {
      // Never hides a neighbouring block's face.
      return false;
  }
	@Override
	public boolean m_7923_(BlockState state) {
		return false;
	}
	@Override
	public boolean m_180643_(BlockState state, BlockGetter level, BlockPos pos) {
		return false;
	}
	
	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// The shape covers the full 16 by 16 footprint but stops 0.01 short of the top.
		return Block.m_49796_(0.0D, 0.0D, 0.0D, 16.0D, 15.99D, 16.0D);
	}
	
    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) {
	    Direction direction = context.m_8125_();
	    BlockPos blockpos = context.m_8083_();
	    BlockPos blockpos1 = blockpos.m_121945_(direction.m_122427_());
	    BlockPos blockpos2 = blockpos.m_121945_(direction.m_122428_());
	    Level level = context.m_43725_();
	    // Both side positions, offset by direction.m_122427_() and direction.m_122428_(), must
	    // pass m_60629_ and lie inside the m_6857_ bounds. If either fails, null is returned and
	    // nothing is placed. Otherwise the stored facing is direction.m_122424_() and CONTROLLER
	    // is true.
	    return level.m_8055_(blockpos1).m_60629_(context) && level.m_6857_().m_61937_(blockpos1)
	    		&& level.m_8055_(blockpos2).m_60629_(context) && level.m_6857_().m_61937_(blockpos2) ? 
	    				this.m_49966_().m_61124_(f_54117_, direction.m_122424_()).m_61124_(CONTROLLER, Boolean.valueOf(true)) 
	    				: null;
    }
    
	
	@Override
	public void m_6402_(Level level, BlockPos blockPos, BlockState blockState, @Nullable LivingEntity placer, ItemStack stack) {
		super.m_6402_(level, blockPos, blockState, placer, stack);
		// Each side part gets CONTROLLER false and a facing derived the other way round from the
		// controller's. The part at facing.m_122427_() stores facing.m_122428_(), and the part at
		// m_122428_ stores m_122427_. m_5707_ and m_6227_ step a side part along this stored
		// facing to reach the controller.
		Direction direction1 = blockState.m_61143_(f_54117_);
		BlockPos blockpos2 = blockPos.m_121945_(direction1.m_122427_());
		level.m_7731_(blockpos2, blockState.m_61124_(CONTROLLER, false).m_61124_(f_54117_, direction1.m_122428_()), 3);
		level.m_6289_(blockpos2, Blocks.f_50016_);
		blockState.m_60701_(level, blockpos2, 3);
		// The same write and the two follow-up calls, repeated for the other side with the two
		// derivations swapped.
		BlockPos blockpos = blockPos.m_121945_(direction1.m_122428_());
		level.m_7731_(blockpos, blockState.m_61124_(CONTROLLER, false).m_61124_(f_54117_, direction1.m_122427_()), 3);
		level.m_6289_(blockpos, Blocks.f_50016_);
		blockState.m_60701_(level, blockpos, 3);
	}
	
    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
    	BlockPos blockpos;
    	BlockPos blockpos1;
    	Direction direction = state.m_61143_(f_54117_);
        // From the controller, the other parts sit at the two sideways offsets. From a side part
        // they are one step along its facing (the controller) and two steps (the far side part).
        if (state.m_61143_(CONTROLLER)) {
        	blockpos = pos.m_121945_(direction.m_122427_());
        	blockpos1 = pos.m_121945_(direction.m_122428_());
        } else {
        	blockpos = pos.m_121945_(direction);
        	blockpos1 = blockpos.m_121945_(direction);
        }
        BlockState blockstate = level.m_8055_(blockpos);
        BlockState blockstate1 = level.m_8055_(blockpos1);
        // A position is passed to m_46961_ only if it still holds this block, so whatever replaced
        // a missing part is left alone.
        if (blockstate.m_60713_(this)) {
           level.m_46961_(blockpos, true);
        }
        if (blockstate1.m_60713_(this)) {
           level.m_46961_(blockpos1, true);
        }
        super.m_5707_(level, pos, state, player);
     }
	
	
	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		// Both properties must be registered here, because m_5573_ and m_6402_ set both.
		builder.m_61104_(f_54117_, CONTROLLER);
	}
	
    public InteractionResult m_6227_(BlockState state, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult result) {
    	// When world.m_5776_() is true, the method returns SUCCESS straight away and does nothing.
    	if (!world.m_5776_()) {
    		// Only the main hand goes on. The off-hand call still returns SUCCESS, without opening
    		// anything.
    		if (hand != InteractionHand.MAIN_HAND) return InteractionResult.SUCCESS;
    		if (state.m_61143_(CONTROLLER)) {
	    		// A new provider is built on each click. Its title is a translatable component
	    		// with an empty key, and the menu receives the inventory of the player passed to
	    		// m_7208_.
	    		MenuProvider menuProvider = new MenuProvider() {
	    			@Override
	    			public AbstractContainerMenu m_7208_(int containerId, Inventory inv, Player p) {
	    				return new WorkStationMenu(containerId, p.m_150109_());
	    			}
	    			@Override
	    			public Component m_5446_() { return Component.m_237115_(""); }
	    		};
	    		NetworkHooks.openScreen((ServerPlayer) player, menuProvider);
	    		return InteractionResult.SUCCESS;
    		}
    		// Act as if they right clicked the controller
    		Direction direction = state.m_61143_(f_54117_);
    		BlockPos pos1 = pos.m_121945_(direction);
    		BlockState state1 = world.m_8055_(pos1);
    		// If the neighbour along the facing is not this block, the click is passed on.
    		if (!state1.m_60713_(this)) return InteractionResult.PASS;
    		// The recursion moves one position along the facing for each call and stops at a
    		// controller, which opens the menu, or at a position that is not this block.
    		return m_6227_(state1, world, pos1, player, hand, result);
    	}
		return InteractionResult.SUCCESS;
	}
    
	@Override
    public BlockState m_6843_(BlockState state, Rotation rotation) { return state; }
	@Override
    public BlockState m_6943_(BlockState state, Mirror mirror) { return state; }
	@Override
	public PushReaction m_5537_(BlockState state) { return PushReaction.BLOCK; }
	@Override
	public List<ItemStack> m_7381_(BlockState state, LootContext.Builder builder) {
		List<ItemStack> stacks = new ArrayList<>();
		// Only the controller yields an item, so breaking the whole group gives one item, not
		// three.
		if (state.m_61143_(CONTROLLER))
			stacks.add(new ItemStack(this.m_5456_()));
		return stacks;
	}

	@Nullable
	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		// Side parts get a block entity as well, not only the controller.
		return new WorkStationTileEntity(pos, state);
	}
	
}
