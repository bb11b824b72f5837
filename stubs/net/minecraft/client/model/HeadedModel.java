// Stand-in for Minecraft's HeadedModel: only what weaponmaster uses.
package net.minecraft.client.model;

public interface HeadedModel {
}
