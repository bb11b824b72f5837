// Stand-in for Minecraft's LocalPlayer: only what weaponmaster uses.
package net.minecraft.client.player;

public class LocalPlayer extends AbstractClientPlayer {
}
