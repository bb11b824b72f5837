// Stand-in for Minecraft's ModelBakery: only what weaponmaster uses.
package net.minecraft.client.resources.model;

public class ModelBakery {
}
