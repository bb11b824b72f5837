// Stand-in for Minecraft's PacketListener: only what weaponmaster uses.
package net.minecraft.network;

public interface PacketListener {
}
