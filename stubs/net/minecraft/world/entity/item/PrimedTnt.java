// Stand-in for Minecraft's PrimedTnt: only what weaponmaster uses.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;

public class PrimedTnt extends Entity {
}
