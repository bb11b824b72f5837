// Stand-in for Minecraft's UnbakedModel: only what weaponmaster uses.
package net.minecraft.client.resources.model;

public interface UnbakedModel {
}
