/*
 * Registers four weapon types and then loads further entries through PieceReg, and separately
 * counts how many part combinations PieceReg accepts as valid weapons. countEveryWeaponVarient
 * walks PieceReg's weapons, places and parts, so its result reflects whatever has been registered
 * by then.
 */
package com.sky.weaponmaster.datas;

import com.sky.weaponmaster.PieceAsset;
import com.sky.weaponmaster.reg.PieceReg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class Parts {
	/**
	 * Each weapon gets the places blade, handle and guard, with "blade" as the third argument,
	 * plus a display name; regFromDataFileInternal runs last.
	 */
	public static void createWeaponAppeanceData() {
		String[] rapierParts = new String[] {"blade","handle","guard"};
		PieceReg.regWeapon("rapier", rapierParts,"blade");
		PieceReg.regWeaponName("rapier","Rapier");
		String[] swordParts = new String[] {"blade","handle","guard"};
		PieceReg.regWeapon("sword", swordParts,"blade");
		PieceReg.regWeaponName("sword","Broadsword");
		String[] scytheParts = new String[] {"blade","handle","guard"};
		PieceReg.regWeapon("scythe", scytheParts,"blade");
		PieceReg.regWeaponName("scythe","Scythe");
		String[] polearmParts = new String[] {"blade","handle","guard"};
		PieceReg.regWeapon("polearm", polearmParts,"blade");
		PieceReg.regWeaponName("polearm","Polearm");
		PieceReg.regFromDataFileInternal();
	}
	/**
	 * Returns a single-element array holding the total number of valid combinations across all
	 * weapons.
	 */
	public static long[] countEveryWeaponVarient() {
		long[] counts = new long[1];
		counts[0] = 0;
		Set<String> weapons = PieceReg.getWeapons();
		for (String weaponID : weapons) {
			Set<String> places = PieceReg.getPlaces(weaponID);
			// The product of the part counts per place gives the number of combinations, e.g. 2, 3
			// and 1 parts make 6; a place with no parts makes it 0 and skips the weapon.
			int varients = 1;
			for (String place : places) {
				varients = varients * PieceReg.getParts(weaponID,place).size();
			}
			Object[] placesStatic = places.toArray();
			int[] tickers = new int[placesStatic.length];
			for (int varientsMade=0;varientsMade<varients;varientsMade++) {
				HashMap<String,String> partsRequest = new  HashMap<String,String>();
				for (int i=0;i<placesStatic.length;i++) {
					// Indexes into getParts(...).toArray() afresh each time, so the same ticker
					// value must select the same part on every call.
					String part = (String)PieceReg.getParts(weaponID,((String)placesStatic[i])).toArray()[tickers[i]];
					partsRequest.put((String)placesStatic[i], part);
				}
				// advance the per-place part indices like an odometer, carrying into the next place
				tickers[0]++;
				// Example with part counts 2 and 3: tickers go to [1,0], then [2,0], which wraps
				// to [0,1]; the last ticker is never wrapped, because the outer loop stops after
				// exactly varients steps.
				for (int i=0;i<tickers.length-1;i++) {
					int partCount = PieceReg.getParts(weaponID,((String)placesStatic[i])).size();
					if (tickers[i]>=partCount) {
						tickers[i] = 0;
						tickers[i+1]++;
					}
				}
				List<PieceAsset> pieceCheck = new ArrayList<PieceAsset>();
				for (String place : partsRequest.keySet()) {
					String part = partsRequest.get(place);
					pieceCheck.add(PieceReg.getPiece(weaponID, place, part));
				}
				// Only combinations that checkValidWeapon accepts add to the count.
				if (PieceReg.checkValidWeapon(pieceCheck)) {
					counts[0]++;
				}
			}
		}
		return counts;
	}
}
