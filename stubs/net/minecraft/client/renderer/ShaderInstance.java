// Stand-in for Minecraft's ShaderInstance: only what weaponmaster uses.
package net.minecraft.client.renderer;

public class ShaderInstance {
}
