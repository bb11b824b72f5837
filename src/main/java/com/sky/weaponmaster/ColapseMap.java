/*
 * Maps integer thresholds to resource locations; getCol returns the value under the largest key
 * not above the query, or null below the smallest key.
 */
package com.sky.weaponmaster;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.resources.ResourceLocation;

public class ColapseMap {
	private final TreeMap<Integer, ResourceLocation> map = new TreeMap<>();

	public void put(int key, ResourceLocation value) {
		map.put(key, value);
	}

	public ResourceLocation getCol(int key) {
		// With keys 0 and 10, getCol(7) gives key 0's value.
		Map.Entry<Integer, ResourceLocation> entry = map.floorEntry(key);
		return entry != null ? entry.getValue() : null;
	}
}
