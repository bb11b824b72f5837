// Stand-in for Minecraft's ServerLevel: only what weaponmaster uses.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
}
