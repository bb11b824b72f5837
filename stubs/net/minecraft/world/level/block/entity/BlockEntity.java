// Stand-in for Minecraft's BlockEntity: only what weaponmaster uses.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

public abstract class BlockEntity {
    @Nullable
    public Level f_58857_;
    protected final BlockPos f_58858_;
    protected boolean f_58859_;

    /**
     * Type and state are dropped here; Minecraft stores both.
     */
    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { f_58858_ = pos; }

    public void onLoad() {}

    public ModelData getModelData() { return ModelData.builder().build(); }

    public void m_142466_(CompoundTag tag) {}

    protected void m_183515_(CompoundTag tag) {}

    public CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    public void m_7651_() { f_58859_ = true; }

    @Nullable
    public Packet<ClientGamePacketListener> m_58483_() { return null; }

    /**
     * Ignores the packet; Forge's default loads the packet's tag into the block entity.
     */
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {}
}
