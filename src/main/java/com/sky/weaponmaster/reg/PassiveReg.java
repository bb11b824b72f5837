/*
 * A static registry of passives keyed by id. A LinkedHashMap keeps insertion order, so getPassives
 * and getPlayerAwarePassives list ids in registration order. Lookups of an unknown id fall back to
 * whatever is registered as "nonep".
 */
package com.sky.weaponmaster.reg;

import com.sky.weaponmaster.passives.PassiveAsset;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class PassiveReg {
	private static final Map<String, PassiveAsset> passives = new LinkedHashMap<>();

	public static void regPassive(String id, PassiveAsset asset) {
		// Registering an id again replaces the earlier asset but keeps its first position in the
		// order.
		passives.put(id, asset);
	}

	public static PassiveAsset getPassive(String id) {
		// Returns null if neither the id nor "nonep" is registered.
		return passives.getOrDefault(id, passives.get("nonep"));
	}

	public static Set<String> getPassives() {
		// A live key view, so later registrations show up in it.
		return passives.keySet();
	}

	public static boolean isPassive(String id) {
		return passives.containsKey(id);
	}

	public static List<String> getPlayerAwarePassives(ItemStack stack, Player player) {
		List<String> list = new ArrayList<>();
		for (Map.Entry<String, PassiveAsset> entry : passives.entrySet()) {
			// Keeps only the ids whose asset reports itself unlocked for this player and stack, in
			// registration order.
			if (entry.getValue().isUnlocked(player, stack)) {
				list.add(entry.getKey());
			}
		}
		return list;
	}
}
