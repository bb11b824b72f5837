/*
 * A block entity that, on load, records four block states near its own position. These come from
 * m_7495_ (below), m_7495_ plus each of the facing's m_122427_ and m_122428_ offsets, and the
 * facing's m_122424_ offset. It hands them to the model under RENDER_DATA_0 to RENDER_DATA_3. The
 * same states are written to and read from the tag as bs0 to bs3, and that tag is also what the
 * update packet carries and onDataPacket reads back.
 */
package com.sky.weaponmaster;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.client.model.data.ModelProperty;

public class WorkStationTileEntity extends BlockEntity {
	
	/**
	 * Each property keys one bs field in getModelData, by matching digit.
	 */
	public static ModelProperty<BlockState> RENDER_DATA_0 = new ModelProperty<>();
	protected BlockState bs0;
	public static ModelProperty<BlockState> RENDER_DATA_1 = new ModelProperty<>();
	protected BlockState bs1;
	public static ModelProperty<BlockState> RENDER_DATA_2 = new ModelProperty<>();
	protected BlockState bs2;
	public static ModelProperty<BlockState> RENDER_DATA_3 = new ModelProperty<>();
	protected BlockState bs3;
	protected boolean hasUpdated = false;
	
	public WorkStationTileEntity(BlockPos pos, BlockState state) { super(WeaponMaster.TE_WORKSTATION.get(), pos, state); }
	
	@Override
	public void onLoad() {
		// The facing comes from the block at this position. If that block is not a
		// WorkStationBlock, m_7651_ is called and no states are recorded.
		BlockState thisBlockState = this.f_58857_.m_8055_(this.f_58858_);
		if (thisBlockState.m_60734_() instanceof WorkStationBlock) {
			Direction direction = thisBlockState.m_61143_(HorizontalDirectionalBlock.f_54117_);
			this.bs0 = this.f_58857_.m_8055_(this.f_58858_.m_7495_());
			this.bs1 = this.f_58857_.m_8055_(this.f_58858_.m_7495_().m_121945_(direction.m_122427_()));
			this.bs2 = this.f_58857_.m_8055_(this.f_58858_.m_7495_().m_121945_(direction.m_122428_()));
			this.bs3 = this.f_58857_.m_8055_(this.f_58858_.m_121945_(direction.m_122424_()));
		} else {
			this.m_7651_();
		}
        super.onLoad();
	}
	
	@Override
	public ModelData getModelData() {
		// Once f_58859_ is set, the base model data is returned instead of the four states.
		if (this.f_58859_) return super.getModelData();
		ModelData.Builder builder = ModelData.builder()
				.with(RENDER_DATA_0, this.bs0)
				.with(RENDER_DATA_1, this.bs1)
				.with(RENDER_DATA_2, this.bs2)
				.with(RENDER_DATA_3, this.bs3);
		return builder.build();
	}
	
	@Override
	public void m_142466_(CompoundTag tag) {
		this.hasUpdated = tag.m_128471_("hasUpdated");
		this.bs0 = NbtUtils.m_129241_(tag.m_128469_("bs0"));
		this.bs1 = NbtUtils.m_129241_(tag.m_128469_("bs1"));
		this.bs2 = NbtUtils.m_129241_(tag.m_128469_("bs2"));
		this.bs3 = NbtUtils.m_129241_(tag.m_128469_("bs3"));
		super.m_142466_(tag);
	}
	@Override
	protected void m_183515_(CompoundTag tag) {
		tag.m_128379_("hasUpdated", this.hasUpdated);
		// A null state is saved as the default state of Blocks.f_50016_, so every bs key is always
		// written.
		tag.m_128365_("bs0", NbtUtils.m_129202_(this.bs0 != null ? this.bs0 : Blocks.f_50016_.m_49966_()));
		tag.m_128365_("bs1", NbtUtils.m_129202_(this.bs1 != null ? this.bs1 : Blocks.f_50016_.m_49966_()));
		tag.m_128365_("bs2", NbtUtils.m_129202_(this.bs2 != null ? this.bs2 : Blocks.f_50016_.m_49966_()));
		tag.m_128365_("bs3", NbtUtils.m_129202_(this.bs3 != null ? this.bs3 : Blocks.f_50016_.m_49966_()));
		super.m_183515_(tag);
	}
	
	public ClientboundBlockEntityDataPacket getUpdatePacket() {
		// The packet carries the tag built by m_187482_ on this entity.
		return ClientboundBlockEntityDataPacket.m_195642_(this, e -> e.m_187482_());
	}
	@Override
	public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {
        // The client reads the packet through the same m_142466_ as saved data, so both sides hold
        // the same four states.
        this.m_142466_(packet.m_131708_());
	}
    @Override
    public Packet m_58483_() { return getUpdatePacket(); }
}
