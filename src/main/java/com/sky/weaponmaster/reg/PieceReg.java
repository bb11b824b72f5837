/*
 * Registry of weapon pieces nested by weapon ID, then place, then part, kept in insertion order.
 * regWeapon must create a weapon's places before regFromDataFileInternal files each data line
 * under them. The query methods build copies or flat lists from these maps, and checkValidWeapon
 * uses them to test that a list of pieces fills each place of one weapon exactly once.
 */
package com.sky.weaponmaster.reg;

import com.sky.weaponmaster.PieceAsset;
import com.sky.weaponmaster.SweeperWeapon;
import com.sky.weaponmaster.UnlockCondition;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class PieceReg {
	private static final String DATA_FILE = "/data/weaponmaster/parts.txt";
	private static final String[] NAME_WORDS = {"Keen", "Grim", "Bright", "Silent", "Wicked", "Old", "Swift", "Hollow", "Gilded", "Restless"};
	private static final Map<String, Map<String, Map<String, PieceAsset>>> weapons = new LinkedHashMap<>();
	private static final Map<String, String> primaryPlaces = new HashMap<>();
	private static final Map<String, String> weaponNames = new HashMap<>();

	public static void regWeapon(String weaponID, String[] places, String primaryPlace) {
		Map<String, Map<String, PieceAsset>> placeMap = new LinkedHashMap<>();
		for (String place : places) {
			placeMap.put(place, new LinkedHashMap<>());
		}
		// Registering an ID again drops every part already loaded for it.
		weapons.put(weaponID, placeMap);
		primaryPlaces.put(weaponID, primaryPlace);
	}

	public static void regWeaponName(String weaponID, String name) {
		weaponNames.put(weaponID, name);
	}

	public static void regFromDataFileInternal() {
		// Reads a UTF-8 classpath resource that must exist; I/O errors are rethrown unchecked.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(PieceReg.class.getResourceAsStream(DATA_FILE), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				// Fields are weapon, place, part, image as namespace:path, unlock kind, and a
				// float after lootdrop; the unlock ID is weapon:place:part, the form validPart
				// checks.
				String[] fields = line.split("\\s+");
				String unlockID = fields[0] + ":" + fields[1] + ":" + fields[2];
				UnlockCondition cond = switch (fields[4]) {
					case "always" -> UnlockCondition.always();
					case "lootdrop" -> UnlockCondition.lootdrop(unlockID, Float.parseFloat(fields[5]));
					case "special" -> UnlockCondition.specialPlayerUnlock(unlockID);
					// Unknown kinds give a piece that never unlocks instead of an error.
					default -> UnlockCondition.never();
				};
				String[] image = fields[3].split(":");
				// An unregistered weapon or place throws NullPointerException; a repeated part
				// replaces the earlier piece.
				weapons.get(fields[0]).get(fields[1]).put(fields[2], new PieceAsset(new ResourceLocation(image[0], image[1]), fields[0] + "_" + fields[1], fields[0], fields[1], fields[2], cond));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static Set<String> getWeapons() {
		return new LinkedHashSet<>(weapons.keySet());
	}

	public static Set<String> getPlaces(String weaponID) {
		// Missing weapons or places give empty sets here and null from getPiece.
		return new LinkedHashSet<>(weapons.getOrDefault(weaponID, Collections.emptyMap()).keySet());
	}

	public static Set<String> getParts(String weaponID, String place) {
		return new LinkedHashSet<>(weapons.getOrDefault(weaponID, Collections.emptyMap()).getOrDefault(place, Collections.emptyMap()).keySet());
	}

	public static PieceAsset getPiece(String weaponID, String place, String part) {
		return weapons.getOrDefault(weaponID, Collections.emptyMap()).getOrDefault(place, Collections.emptyMap()).get(part);
	}

	public static boolean checkValidWeapon(List<PieceAsset> pieces) {
		if (pieces.isEmpty() || pieces.contains(null)) {
			return false;
		}
		// Strikes each piece's place off a copy of the weapon's places: with places blade and
		// hilt, [blade, hilt] passes, [blade, blade] fails on the second remove, and [blade]
		// leaves hilt over.
		Set<String> places = getPlaces(pieces.get(0).weaponID);
		for (PieceAsset piece : pieces) {
			if (!piece.weaponID.equals(pieces.get(0).weaponID) || !places.remove(piece.placeID)) {
				return false;
			}
		}
		return places.isEmpty();
	}

	public static String[] getWeaponRenderData(String weaponID) {
		return getPlaces(weaponID).toArray(new String[0]);
	}

	public static String[] getWeaponPartSelectionData(String weaponID, SweeperWeapon weapon, ItemStack stack) {
		Set<String> places = new LinkedHashSet<>();
		// Primary place first, its repeat dropped by the set: places blade, guard, hilt with
		// primary hilt give [hilt, blade, guard]. With no primary registered the first entry is
		// null.
		places.add(primaryPlaces.get(weaponID));
		places.addAll(getPlaces(weaponID));
		return places.toArray(new String[0]);
	}

	public static String getRandomWeaponName(String weaponID, String seed) {
		// Seeding from the seed's hash makes the same seed pick the same word; a weapon without a
		// registered name shows its ID.
		return NAME_WORDS[new Random(seed.hashCode()).nextInt(NAME_WORDS.length)] + " " + weaponNames.getOrDefault(weaponID, weaponID);
	}

	public static List<ResourceLocation> getAllImages() {
		List<ResourceLocation> images = new ArrayList<>();
		// One entry per piece, duplicates kept, so getPartCount counts pieces, not distinct
		// images.
		for (Map<String, Map<String, PieceAsset>> placeMap : weapons.values()) {
			for (Map<String, PieceAsset> partMap : placeMap.values()) {
				for (PieceAsset piece : partMap.values()) {
					images.add(piece.imageName);
				}
			}
		}
		return images;
	}

	public static int getPartCount() {
		return getAllImages().size();
	}

	public static boolean validPart(String unlockID) {
		// For example "sword:blade" gives 2 fields and is rejected before any lookup.
		String[] split = unlockID.split(":");
		return split.length == 3 && getPiece(split[0], split[1], split[2]) != null;
	}
}
