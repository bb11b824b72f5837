// Stand-in for Minecraft's client Main: opens the single-player world and runs console lines as commands.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import net.minecraft.client.server.IntegratedServer;

public class Main {
    public static void main(String[] args) throws Exception {
        IntegratedServer host = new IntegratedServer(args.length > 0 ? args[0] : "Dev");
        System.out.println("World open with player " + host.player.m_5446_().getString() + "; type commands, one a line.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) host.runCommand(line);
            host.tick();
        }
    }
}
