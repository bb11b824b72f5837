/*
 * Builds one IntegratedServer on first use and shares it, with its server and client players and
 * levels, across every helper through get(). Helpers send commands through run, which returns what
 * they printed, then call tick or syncClient so client-side state catches up before a test reads
 * it.
 */
package com.sky.weaponmaster;

import com.sky.weaponmaster.capabilities.PlayerLevelCapability;
import com.sky.weaponmaster.capabilities.PlayerLevelCapabilityProvider;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class TestHost {
    private static IntegratedServer host;

    /**
     * If the constructor throws, the field stays null, so the next call tries again; the failure
     * surfaces as IllegalStateException.
     */
    public static IntegratedServer get() {
        if (host == null) {
            try {
                host = new IntegratedServer("Dev");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return host;
    }

    /**
     * The finally block restores System.out even when work throws; the exception then propagates
     * and the captured text is dropped. toString decodes with the platform default charset.
     */
    public static String capture(Runnable work) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            work.run();
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    public static String run(String command) {
        return capture(() -> get().runCommand(command));
    }

    public static ItemStack give(String item) {
        get().player.m_150109_().f_35977_ = 0;
        run("clear Dev");
        run("give Dev " + item);
        get().syncClient();
        return get().player.m_21205_();
    }

    public static PlayerLevelCapability cap(Player player) {
        return player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
    }

    /**
     * The do-while always runs at least 5 ticks, then repeats in 5-tick steps until the client
     * player's cooldown map is empty; it never returns if cooldowns never clear.
     */
    public static void ready(String ability) {
        run("setability Dev " + ability);
        do {
            tick(5);
        } while (!cap(get().clientPlayer).abilityCooldowns.isEmpty());
    }

    public static WorkStationScreen openWorkstation() {
        IntegratedServer host = get();
        host.syncClient();
        BlockPos pos = new BlockPos(12, 64, 12);
        BlockState state = WeaponMaster.WORKSTATION.get().m_49966_().m_61124_(WorkStationBlock.CONTROLLER, true);
        // The block goes into both the server and client level so each side sees the same
        // controller state.
        for (Level level : new Level[]{host.level, host.clientLevel}) level.m_7731_(pos, state, 3);
        state.m_60734_().m_6227_(state, host.level, pos, host.player, InteractionHand.MAIN_HAND, null);
        host.player.f_36096_.m_7648_(host.player, 28);
        host.clientPlayer.f_36096_.m_7648_(host.clientPlayer, 28);
        // Casts whatever screen the client holds, so any other screen type throws
        // ClassCastException.
        return (WorkStationScreen) host.minecraft.f_91080_;
    }

    public static Zombie zombieAhead() {
        get().clientPlayer.m_146922_(0);
        get().clientPlayer.m_146926_(0);
        tick(20);
        Zombie zombie = new Zombie(EntityType.Builder.<Zombie>m_20704_(Zombie::new, MobCategory.MISC).m_20712_("zombie"), get().level);
        // With yaw 0 the player faces +z, so an offset of 2 along z puts the zombie straight ahead
        // at height 64.
        zombie.m_6034_(get().player.m_20185_(), 64, get().player.m_20189_() + 2);
        get().level.m_7967_(zombie);
        return zombie;
    }

    /**
     * Zero or a negative count runs no ticks.
     */
    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            get().tick();
        }
    }
}
