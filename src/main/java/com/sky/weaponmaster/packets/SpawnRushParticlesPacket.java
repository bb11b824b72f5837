/*
 * The client sends a direction as three doubles, and the server draws a short particle line from
 * the sender along it. Each point of the line is sent to every player in the sender's level. The
 * buffer constructor reads x, y and z in the same order toBytes writes them, so the two must
 * change together.
 */
package com.sky.weaponmaster.packets;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class SpawnRushParticlesPacket {
    //values
    public Vec3 direction;

    //methods
    public SpawnRushParticlesPacket(Vec3 direction) {
        this.direction = direction;
    }

    public SpawnRushParticlesPacket(FriendlyByteBuf buf) {
        // The order must match toBytes: x, then y, then z.
        this.direction = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeDouble(this.direction.f_82479_);
        buf.writeDouble(this.direction.f_82480_);
        buf.writeDouble(this.direction.f_82481_);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            ServerLevel sLevel = (ServerLevel) player.f_19853_;
            // The line starts 0.5 above the sender's position.
            Vec3 start = player.m_20182_().m_82520_(0, 0.5, 0);
            // The direction goes through m_82541_ and is then scaled by 0.25 to give one step
            // between particles.
            Vec3 step = this.direction.m_82541_().m_82490_(0.25);
            //a line of particles from the sender along the rush
            for (int i = 0; i < 8; i++) {
                // Point i is the start plus i steps, so i from 0 to 7 gives eight points. If the
                // step is 0.25 long, the last point lies 1.75 from the start.
                Vec3 point = start.m_82549_(step.m_82490_(i));
                // Each player in the level receives each point, so eight sends per player.
                sLevel.m_6907_().forEach(serverplayer -> {
                    sLevel.m_8624_(serverplayer, ParticleTypes.f_123783_, false, point.f_82479_, point.f_82480_, point.f_82481_, 1, 0D, 0D, 0D, 0.0D);
                });
            }
        });
        return true;
    }
}
