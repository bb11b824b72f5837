/*
 * Fishing hook subclass that hands the player and level to the parent with luck and lure speed
 * cast from double to int, so a luck of 2.9 arrives as 2.
 */
package com.sky.weaponmaster.entity.ability;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.level.Level;

public class FishingHookWeapon extends FishingHook
{
    public FishingHookWeapon(Player player, Level level, double luck, double lureSpeed, boolean bountyHunter) {
        super(player, level, (int) luck, (int) lureSpeed);
    }
}
