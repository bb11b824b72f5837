/*
 * Owns the mod's single Forge SimpleChannel. register builds the channel, stores it in INSTANCE,
 * and binds each packet class to a numeric ID, a direction, its decoding constructor, toBytes and
 * handle. sendToServer and sendToPlayer send through INSTANCE, so register must run before either
 * is called. safeToString is the helper decoders use to turn a CharSequence read from a buffer
 * into a String.
 */
package com.sky.weaponmaster.packets;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModMessages {
    /**
     * Null until register runs.
     */
    private static SimpleChannel INSTANCE;
    /**
     * Next ID to hand out. It starts at 0 and is never reset, so a second call to register would
     * give these classes IDs from 19 up.
     */
    private static int packetId = 0;

    private static int id() {
        // Post-increment returns the current value before raising it, so the first message gets 0,
        // the second 1, and so on.
        return packetId++;
    }

    public static void register() {
        // "1.0" is advertised, but both predicates accept any version string, so this check never
        // rejects a peer.
        SimpleChannel net = NetworkRegistry.ChannelBuilder.named
                (new ResourceLocation("weaponmaster", "messages"))
                .networkProtocolVersion(() -> "1.0")
                .clientAcceptedVersions(s -> true)
                .serverAcceptedVersions(s -> true)
                .simpleChannel();
        INSTANCE = net;

        // IDs follow registration order: ClientSetMotionPacket 0, ClientPerformDashPacket 1,
        // CommitChangesPacket 2, up to LaunchedPlayerPacket 18. Both sides must register the same
        // classes in the same order for IDs to match, and inserting a registration shifts every
        // later ID. consumerNetworkThread runs handle on the network thread, which is why handlers
        // such as ClientSetMotionPacket.handle queue their work with enqueueWork.
        net.messageBuilder(ClientSetMotionPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(ClientSetMotionPacket::new)
                .encoder(ClientSetMotionPacket::toBytes)
                .consumerNetworkThread(ClientSetMotionPacket::handle)
                .add();
        net.messageBuilder(ClientPerformDashPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(ClientPerformDashPacket::new)
                .encoder(ClientPerformDashPacket::toBytes)
                .consumerNetworkThread(ClientPerformDashPacket::handle)
                .add();

        // The direction sets which side handles the message: PLAY_TO_SERVER on the server,
        // PLAY_TO_CLIENT on the client.
        net.messageBuilder(CommitChangesPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(CommitChangesPacket::new)
                .encoder(CommitChangesPacket::toBytes)
                .consumerNetworkThread(CommitChangesPacket::handle)
                .add();

        net.messageBuilder(UpdatePlayerLevelPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(UpdatePlayerLevelPacket::new)
                .encoder(UpdatePlayerLevelPacket::toBytes)
                .consumerNetworkThread(UpdatePlayerLevelPacket::handle)
                .add();
        net.messageBuilder(SyncPlayerUnlocksPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(SyncPlayerUnlocksPacket::new)
                .encoder(SyncPlayerUnlocksPacket::toBytes)
                .consumerNetworkThread(SyncPlayerUnlocksPacket::handle)
                .add();
        net.messageBuilder(UnlockPartsPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(UnlockPartsPacket::new)
                .encoder(UnlockPartsPacket::toBytes)
                .consumerNetworkThread(UnlockPartsPacket::handle)
                .add();
        net.messageBuilder(RepairWeaponPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(RepairWeaponPacket::new)
                .encoder(RepairWeaponPacket::toBytes)
                .consumerNetworkThread(RepairWeaponPacket::handle)
                .add();
        net.messageBuilder(CreateWeaponFromKitPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(CreateWeaponFromKitPacket::new)
                .encoder(CreateWeaponFromKitPacket::toBytes)
                .consumerNetworkThread(CreateWeaponFromKitPacket::handle)
                .add();

        net.messageBuilder(SwingSweeperPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(SwingSweeperPacket::new)
                .encoder(SwingSweeperPacket::toBytes)
                .consumerNetworkThread(SwingSweeperPacket::handle)
                .add();
        net.messageBuilder(UseAbilityPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(UseAbilityPacket::new)
                .encoder(UseAbilityPacket::toBytes)
                .consumerNetworkThread(UseAbilityPacket::handle)
                .add();
        net.messageBuilder(PushPlayerPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(PushPlayerPacket::new)
                .encoder(PushPlayerPacket::toBytes)
                .consumerNetworkThread(PushPlayerPacket::handle)
                .add();

        net.messageBuilder(NoFallDamagePacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(NoFallDamagePacket::new)
                .encoder(NoFallDamagePacket::toBytes)
                .consumerNetworkThread(NoFallDamagePacket::handle)
                .add();

        net.messageBuilder(SpawnRushParticlesPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(SpawnRushParticlesPacket::new)
                .encoder(SpawnRushParticlesPacket::toBytes)
                .consumerNetworkThread(SpawnRushParticlesPacket::handle)
                .add();

        net.messageBuilder(SlashEntPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(SlashEntPacket::new)
                .encoder(SlashEntPacket::toBytes)
                .consumerNetworkThread(SlashEntPacket::handle)
                .add();

        net.messageBuilder(VeloEntPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(VeloEntPacket::new)
                .encoder(VeloEntPacket::toBytes)
                .consumerNetworkThread(VeloEntPacket::handle)
                .add();

        net.messageBuilder(SyncAicDataPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(SyncAicDataPacket::new)
                .encoder(SyncAicDataPacket::toBytes)
                .consumerNetworkThread(SyncAicDataPacket::handle)
                .add();

        net.messageBuilder(SetPlayerPosPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(SetPlayerPosPacket::new)
                .encoder(SetPlayerPosPacket::toBytes)
                .consumerNetworkThread(SetPlayerPosPacket::handle)
                .add();

        net.messageBuilder(SyncBarrierDataPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(SyncBarrierDataPacket::new)
                .encoder(SyncBarrierDataPacket::toBytes)
                .consumerNetworkThread(SyncBarrierDataPacket::handle)
                .add();

        // Registered last, so it takes the highest ID. Appending new messages after it keeps
        // existing IDs stable.
        net.messageBuilder(LaunchedPlayerPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(LaunchedPlayerPacket::new)
                .encoder(LaunchedPlayerPacket::toBytes)
                .consumerNetworkThread(LaunchedPlayerPacket::handle)
                .add();
    }

    public static <MSG> void sendToServer(MSG message) {
        // Throws NullPointerException if register has not run, since INSTANCE is still null.
        INSTANCE.sendToServer(message);
    }

    public static <MSG> void sendToPlayer(MSG message, ServerPlayer player) {
        // PacketDistributor.PLAYER targets the connection of the one player the supplier returns.
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

    /**
     * Copies any CharSequence into a new String. Sizing the builder to chars.length() up front
     * means the append needs no regrowth.
     */
    public static String safeToString(CharSequence chars) {
        StringBuilder sb = new StringBuilder(chars.length());
        sb.append(chars);
        return sb.toString();
    }

}
