// Stand-in for Minecraft's Model: only what weaponmaster uses.
package net.minecraft.client.model;

public abstract class Model {
}
