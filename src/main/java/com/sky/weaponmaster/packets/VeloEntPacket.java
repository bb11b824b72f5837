/*
 * Server-to-client packet carrying an entity's numeric id, a velocity as three doubles and a
 * no-gravity flag. On the client, the entity with that id in the local player's level gets the
 * velocity and the flag applied. An entity that is not found there is ignored.
 */
package com.sky.weaponmaster.packets;

import com.sky.weaponmaster.WeaponMaster;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

public class VeloEntPacket {
    //values
    private int entityId;
    private Vec3 velocity;
    private boolean noGravity;

    //methods
    public VeloEntPacket(Entity entity, Vec3 velocity, boolean noGravity) {
        // Only the numeric id is sent, because the entity object itself cannot cross the network.
        // The client looks the entity up by this id.
        this.entityId = entity.m_19879_();
        this.velocity = velocity;
        this.noGravity = noGravity;
    }

    public VeloEntPacket(FriendlyByteBuf buf) {
        this.entityId = buf.readInt();
        // The read order must match toBytes: id, x, y, z, then the flag.
        this.velocity = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
        this.noGravity = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(this.entityId);
        buf.writeDouble(this.velocity.f_82479_);
        buf.writeDouble(this.velocity.f_82480_);
        buf.writeDouble(this.velocity.f_82481_);
        buf.writeBoolean(this.noGravity);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        if (WeaponMaster.minecraft != null) {
            handleClient(supplier);
        }
        return true;
    }

    @OnlyIn(Dist.CLIENT)
    private void handleClient(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            // Without a local player there is no level to search, so the packet is dropped.
            if (WeaponMaster.minecraft.f_91074_ == null) {
                return;
            }
            Entity entity = WeaponMaster.minecraft.f_91074_.f_19853_.m_6815_(this.entityId);
            // The id may not match any entity loaded on the client, and in that case nothing
            // happens.
            if (entity != null) {
                entity.m_20256_(this.velocity);
                entity.m_20242_(this.noGravity);
            }
        });
    }
}
