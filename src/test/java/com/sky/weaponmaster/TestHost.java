package com.sky.weaponmaster;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.client.server.IntegratedServer;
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

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            get().tick();
        }
    }
}
