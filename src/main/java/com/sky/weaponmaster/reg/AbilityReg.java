/*
 * Static registry of ability assets keyed by ID, held in one map and iterated in registration
 * order. Unknown IDs resolve to the asset registered as "none", getAbilities exposes the live key
 * view, and getPlayerAwareAbilities keeps the IDs whose asset reports unlocked for the given
 * player and stack.
 */
package com.sky.weaponmaster.reg;

import com.sky.weaponmaster.abilities.AbilityAsset;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class AbilityReg {
	private static final Map<String, AbilityAsset> abilities = new LinkedHashMap<>();

	public static void regAbility(String id, AbilityAsset asset) {
		abilities.put(id, asset);
	}

	public static AbilityAsset getAbility(String id) {
		// Gives null when no "none" asset was registered.
		return abilities.getOrDefault(id, abilities.get("none"));
	}

	public static Set<String> getAbilities() {
		return abilities.keySet();
	}

	public static boolean isAbility(String id) {
		return abilities.containsKey(id);
	}

	public static List<String> getPlayerAwareAbilities(ItemStack stack, Player player) {
		List<String> list = new ArrayList<>();
		for (Map.Entry<String, AbilityAsset> entry : abilities.entrySet()) {
			if (entry.getValue().isUnlocked(player, stack)) {
				list.add(entry.getKey());
			}
		}
		return list;
	}
}
