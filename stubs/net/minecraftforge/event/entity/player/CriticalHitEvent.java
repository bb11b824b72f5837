// Stand-in for Forge's CriticalHitEvent: only what weaponmaster uses.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

/**
 * Unlike Forge's: no target, no modifier setter.
 */
public class CriticalHitEvent extends PlayerEvent {
    private final float damageModifier;

    public CriticalHitEvent(Player player, float damageModifier) {
        super(player);
        this.damageModifier = damageModifier;
    }

    public float getDamageModifier() {
        return damageModifier;
    }
}
