package com.sky.weaponmaster;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;

public final class TestHost {
    private static IntegratedServer host;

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

    public static String run(String command) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            get().runCommand(command);
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    public static ItemStack give(String item) {
        get().player.m_150109_().f_35977_ = 0;
        run("clear Dev");
        run("give Dev " + item);
        get().syncClient();
        return get().player.m_21205_();
    }

    public static Zombie zombieAhead() {
        get().clientPlayer.m_146922_(0);
        get().clientPlayer.m_146926_(0);
        tick(20);
        Zombie zombie = new Zombie(EntityType.Builder.<Zombie>m_20704_(Zombie::new, MobCategory.MISC).m_20712_("zombie"), get().level);
        zombie.m_6034_(get().player.m_20185_(), 64, get().player.m_20189_() + 2);
        get().level.m_7967_(zombie);
        return zombie;
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            get().tick();
        }
    }
}
