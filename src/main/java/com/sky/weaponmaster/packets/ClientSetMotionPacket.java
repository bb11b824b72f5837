/*
 * Carries one motion vector from server to client and hands it to m_20256_ on the local player
 * WeaponMaster.minecraft.f_91074_. Its three components travel as doubles in x, y, z order.
 */
package com.sky.weaponmaster.packets;

import com.sky.weaponmaster.WeaponMaster;

import java.util.function.Supplier;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class ClientSetMotionPacket {
    //values
    public Vec3 motion;

    //methods
    public ClientSetMotionPacket(Vec3 vel) {
        this.motion = vel;
    }

    public ClientSetMotionPacket(FriendlyByteBuf buf) {
        // Reads back in the same x, y, z order that toBytes writes. Java evaluates constructor
        // arguments left to right, so the order holds.
        this.motion = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeDouble(this.motion.f_82479_);
        buf.writeDouble(this.motion.f_82480_);
        buf.writeDouble(this.motion.f_82481_);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // Queued so the player is touched on the main thread rather than the network thread that
        // called handle.
        context.enqueueWork(() -> {
            LocalPlayer player =WeaponMaster.minecraft.f_91074_;
            player.m_20256_(this.motion);;
        });
        return true;
    }

}
