/*
 * Server-to-client push. It carries three doubles and an eject flag, in x, y, z, flag order for
 * both toBytes and the decoding constructor. On the client the values go to m_5997_ on the local
 * player, and when the flag is set the player also gets WeaponMaster.LAUNCH_EFFECT.
 */
package com.sky.weaponmaster.packets;

import com.sky.weaponmaster.WeaponMaster;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

public class PushPlayerPacket {
    //values
    private double pushX;
    private double pushY;
    private double pushZ;
    private boolean isEject;

    //methods
    public PushPlayerPacket(double x, double y, double z) {
        // The three-argument form sends isEject as false, so no effect is applied.
        this(x, y, z, false);
    }

    public PushPlayerPacket(FriendlyByteBuf buf) {
        this.pushX = buf.readDouble();
        this.pushY = buf.readDouble();
        this.pushZ = buf.readDouble();
        this.isEject = buf.readBoolean();
    }

    public PushPlayerPacket(double pushX, double pushY, double pushZ, boolean isEject) {
        this.pushX = pushX;
        this.pushY = pushY;
        this.pushZ = pushZ;
        this.isEject = isEject;
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeDouble(this.pushX);
        buf.writeDouble(this.pushY);
        buf.writeDouble(this.pushZ);
        buf.writeBoolean(this.isEject);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        // Same guard as ClientPerformDashPacket: the client-only method runs only when
        // WeaponMaster.minecraft is set.
        if (WeaponMaster.minecraft != null) {
            handleClient(supplier);
        }
        return true;
    }

    @OnlyIn(Dist.CLIENT)
    private void handleClient(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            Player player = WeaponMaster.minecraft.f_91074_;
            player.m_5997_(this.pushX, this.pushY, this.pushZ);
            if (this.isEject) {
                // The effect lasts 120 ticks at amplifier 1. The three booleans are
                // MobEffectInstance's ambient, visible and showIcon flags, here true, false and
                // false.
                player.m_7292_(new MobEffectInstance(WeaponMaster.LAUNCH_EFFECT.get(), 120, 1, true, false, false));
            }
        });
    }


}
