// Stand-in for Minecraft's MinecraftServer: only what weaponmaster uses.
package net.minecraft.server;

public class MinecraftServer {
}
