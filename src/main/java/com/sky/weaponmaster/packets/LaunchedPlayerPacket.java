/*
 * Client-to-server report of launch damage. Only the float amount travels, and the server passes
 * the sending player and that amount to LaunchedEffect.damageEnt on the main thread.
 */
package com.sky.weaponmaster.packets;

import com.sky.weaponmaster.effect.LaunchedEffect;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;

public class LaunchedPlayerPacket {
    // Values
    private float damage;

    // Methods
    public LaunchedPlayerPacket(LivingEntity livingEntity, float damage) {
        this.damage = damage;
    }

    public LaunchedPlayerPacket(FriendlyByteBuf buf) {
        this.damage = buf.readFloat();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeFloat(this.damage);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // getSender is the player whose connection delivered the packet, so the damage lands on
        // that player.
        context.enqueueWork(() -> LaunchedEffect.damageEnt(context.getSender(), damage));
        return true;
    }

}
