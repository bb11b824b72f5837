// Stand-in for Minecraft's Entity: only what weaponmaster uses.
package net.minecraft.world.entity;

import net.minecraftforge.common.capabilities.ICapabilityProvider;

public abstract class Entity implements ICapabilityProvider {
}
