// Stand-in for Minecraft's OldUsersConverter: only what weaponmaster uses.
package net.minecraft.server.players;

public class OldUsersConverter {
}
