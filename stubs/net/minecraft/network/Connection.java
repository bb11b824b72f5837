// Stand-in for Minecraft's Connection: only what weaponmaster uses.
package net.minecraft.network;

public class Connection {
}
