/*
 * Declares the mod's two Forge configuration specs and the typed value handles read from them.
 * When the class initializes, the static block hands a fresh ForgeConfigSpec.Builder to each
 * config constructor through configure. That call runs the constructor, so every define call
 * registers its entry, and then builds the spec from those entries and returns it paired with the
 * constructed object. GlobalConfig fills a "common" section with general settings plus six stat
 * bounds per weapon type, taken from a table of WeaponDefaultData rows. ClientConfig fills a
 * "client" section with cooldown bar offsets, rendering switches and a camera choice.
 */
package com.sky.weaponmaster;

import java.util.HashMap;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class RuniaConf 
{
	/**
	 * Spec built from every entry GlobalConfig's constructor defined; it and globalConfig come
	 * from the same configure call, so the handles in globalConfig belong to this spec.
	 */
	public static final ForgeConfigSpec globalSpec;
	public static final GlobalConfig globalConfig;
	
	/**
	 * Built from a second, independent Builder, so no client entry appears in globalSpec and no
	 * common entry appears here.
	 */
	public static final ForgeConfigSpec clientSpec;
	public static final ClientConfig clientConfig;
	static
	{
		// configure constructs GlobalConfig with the builder first and builds the spec afterwards,
		// so every field assigned in that constructor is part of the returned spec.
		final Pair<GlobalConfig, ForgeConfigSpec> pair = new ForgeConfigSpec.Builder().configure(GlobalConfig::new);
		globalSpec = pair.getRight();
		globalConfig = pair.getLeft();
		
		final Pair<ClientConfig, ForgeConfigSpec> pairClient = new ForgeConfigSpec.Builder().configure(ClientConfig::new);
		clientSpec = pairClient.getRight();
		clientConfig = pairClient.getLeft();
	}
	
	/**
	 * Holds the value handles for the common section; all of them are assigned while the
	 * constructor has the "common" section pushed.
	 */
	public static class GlobalConfig
	{
		public final ForgeConfigSpec.IntValue maxLevel;
		public final ForgeConfigSpec.BooleanValue keepOnDeath;
		public final ForgeConfigSpec.BooleanValue giveBook;
		/**
		 * The lower bound of 1E-6 keeps the multiplier strictly positive, so this setting can
		 * never be zero or negative.
		 */
		public final ForgeConfigSpec.DoubleValue expMultiplier;
		
		/**
		 * The six maps are keyed by weapon id (sword, rapier, scythe, polearm) and are filled only
		 * by the constructor loop, so get with any other id returns null.
		 */
		public final HashMap<String, ForgeConfigSpec.IntValue> damageMin = new HashMap<>();
		public final HashMap<String, ForgeConfigSpec.IntValue> damageMax = new HashMap<>();
		public final HashMap<String, ForgeConfigSpec.DoubleValue> speedMin = new HashMap<>();
		public final HashMap<String, ForgeConfigSpec.DoubleValue> speedMax = new HashMap<>();
		public final HashMap<String, ForgeConfigSpec.IntValue> durabilityMin = new HashMap<>();
		public final HashMap<String, ForgeConfigSpec.IntValue> durabilityMax = new HashMap<>();
		
		GlobalConfig(ForgeConfigSpec.Builder builder) 
		{
			// push opens the "common" section, so every key defined until the matching pop is
			// stored under it; for example, maxLevel ends up at common.maxLevel.
			builder.comment("Common config settings")
				.push("common");
			
				// Range is 1 to Integer.MAX_VALUE with a default of 10.
				maxLevel = builder.comment("Max level of weapons.")
						.translation("config.weaponmaster.common.maxlevel")
						.defineInRange("maxLevel", 10, 1, Integer.MAX_VALUE);
				keepOnDeath = builder.comment("Should weapons remain in inventory on death.")
						.translation("config.weaponmaster.common.keepondeath")
						.define("keepOnDeath", true);
				giveBook = builder.comment("Should the intro book be given to the player on first join.")
						.translation("config.weaponmaster.common.givebook")
						.define("giveBook", true);
				expMultiplier = builder.comment("Flat exp multiplier when gaining weapon levels.")
	                        .translation("config.weaponmaster.common.expmultiplier")
	                        .defineInRange("expMultiplier", 1D,1E-6D,Double.MAX_VALUE);
				
				// Each row supplies the defaults for one weapon type, and adding a row is enough
				// to create its six entries and map keys. Example: the sword row gives damage 7 to
				// 16, speed 1.6 to 3.0 and durability 250 to 2000.
				for (WeaponDefaultData weaponData : new WeaponDefaultData[] {
					new WeaponDefaultData("sword",7,16,1.6D,3D,250,2000),
					new WeaponDefaultData("rapier",7,16,1.8D,4D,300,2500),
					new WeaponDefaultData("scythe",9,22,0.8D,1.6D,250,2000),
					new WeaponDefaultData("polearm",9,28,0.8D,1.6D,300,2500)
				})
				{
					String weaponID = weaponData.weaponID;
					// The config key is the id plus a suffix; for example, swordDamageMin has a
					// default of 7 and a range of 1 to Integer.MAX_VALUE. Each of the six entries
					// is checked only against its own bounds, independent of its Min or Max
					// partner.
					damageMin.put(weaponID, builder.comment("Base Damage of " + weaponID + " weapons." )
							.translation("config.weaponmaster.common." + weaponID + ".damage")
							.defineInRange(weaponID + "DamageMin",weaponData.damageMin,1,Integer.MAX_VALUE));
					
					damageMax.put(weaponID, builder.comment("Max Damage of " + weaponID + " weapons." )
							.translation("config.weaponmaster.common." + weaponID + ".damage")
							.defineInRange(weaponID + "DamageMax",weaponData.damageMax,1,Integer.MAX_VALUE));
					
					// Speed bounds start at 0 rather than 1, so a speed of 0 is accepted, unlike
					// damage and durability.
					speedMin.put(weaponID, builder.comment("Base Attack Speed of " + weaponID + " weapons." )
							.translation("config.weaponmaster.common." + weaponID + ".speed")
							.defineInRange(weaponID + "SpeedMin",weaponData.speedMin, 0D,Double.MAX_VALUE));
					
					speedMax.put(weaponID, builder.comment("Max Attack Speed of " + weaponID + " weapons." )
							.translation("config.weaponmaster.common." + weaponID + ".speed")
							.defineInRange(weaponID + "SpeedMax",weaponData.speedMax, 0D,Double.MAX_VALUE));
					
					durabilityMin.put(weaponID, builder.comment("Base Durability of " + weaponID +" weapons.")
							.translation("config.weaponmaster.common." + weaponID + ".durability")
							.defineInRange(weaponID + "DurabilityMin",weaponData.durabilityMin, 1, Integer.MAX_VALUE));
					
					// If two rows shared an id, HashMap.put would leave only the later row's
					// handle in each map.
					durabilityMax.put(weaponID, builder.comment("Max Durability of " + weaponID +" weapons.")
							.translation("config.weaponmaster.common." + weaponID + ".durability")
							.defineInRange(weaponID + "DurabilityMax",weaponData.durabilityMax, 1, Integer.MAX_VALUE));
				}
				
			// pop closes the "common" section; without it, any later defines on this builder would
			// be nested inside it.
			builder.pop();
		}
	}
	
	/**
	 * Plain immutable holder for one weapon type's default stat bounds, consumed by the
	 * GlobalConfig loop.
	 */
	protected static class WeaponDefaultData
	{
		/**
		 * Used as the map key and as the prefix of both config keys and translation keys, so it
		 * must be unique across the rows.
		 */
		public final String weaponID;
		public final int damageMin;
		public final int damageMax;
		public final double speedMin;
		public final double speedMax;
		public final int durabilityMin;
		public final int durabilityMax;
		
		/**
		 * Parameter order is id, damage min and max, speed min and max, then durability min and
		 * max. The table rows depend on this order, and swapping two same-typed parameters would
		 * silently swap their defaults.
		 */
		public WeaponDefaultData(String weaponID, int damageMin, int damageMax, double speedMin, double speedMax, int durabilityMin, int durabilityMax) {
			this.weaponID = weaponID;
			this.damageMin = damageMin;
			this.damageMax = damageMax;
			this.speedMin = speedMin;
			this.speedMax = speedMax;
			this.durabilityMin = durabilityMin;
			this.durabilityMax = durabilityMax;
		}
	}
	
	/**
	 * Client section handles: cooldown bar offsets relative to the reticle, rendering toggles and
	 * a camera choice, all defined by the constructor below.
	 */
	public static class ClientConfig
	{
		public final ForgeConfigSpec.IntValue abilityBarXOffs;
		public final ForgeConfigSpec.IntValue abilityBarYOffs;
		
		public final ForgeConfigSpec.IntValue attackBarXOffs;
		public final ForgeConfigSpec.IntValue attackBarYOffs;
		
		public final ForgeConfigSpec.BooleanValue useCustomTooltips;
		public final ForgeConfigSpec.BooleanValue useWeaponWindupAnimation;
		public final ForgeConfigSpec.BooleanValue useCustomModelBuilder;
		public final ForgeConfigSpec.BooleanValue useThreeDeeModels;
		public final ForgeConfigSpec.BooleanValue useAnimatedPhantool;
		public final ForgeConfigSpec.BooleanValue useCustomThirdPersonCamera;
		public final ForgeConfigSpec.EnumValue<thirdPersonCameraType> customThirdPersonCameraType;
		
		/**
		 * The constant names are what customThirdPersonCameraType stores and matches, so renaming
		 * a constant changes which setting values are valid.
		 */
		public enum thirdPersonCameraType
		{
			shoulder_surf, mansion
		}
		
		ClientConfig(ForgeConfigSpec.Builder builder) 
		{
			// Pushes "client", so these keys land in the client section, for example
			// client.abilityBarXOffs.
			builder.comment("Common config settings")
				.push("client");
			
				// All four offsets accept the full int range with a default of 0, which applies no
				// shift; negative values are valid.
				abilityBarXOffs = builder.comment("X offset of the ability cooldown bar. Positive values move it to the right of the reticle, and negative to the left. For example, ~40 either way moves it fully out of the reticle's way.")
						.translation("config.weaponmaster.common.ability_x_offs")
						.defineInRange("abilityBarXOffs", 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
				abilityBarYOffs = builder.comment("Y offset of the ability cooldown bar. Positive values move it downward, while negative moves it upwards. For example, ~50 will place it roughly where the attack indicator is by default.")
						.translation("config.weaponmaster.common.ability_y_offs")
						.defineInRange("abilityBarYOffs", 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
				
				attackBarXOffs = builder.comment("X offset of the attack cooldown bar. Positive values move it to the right of the reticle, and negative to the left. For example, ~40 either way moves it fully out of the reticle's way.")
						.translation("config.weaponmaster.common.attack_x_offs")
						.defineInRange("attackBarXOffs", 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
				// Its default is 0 like the other offsets; the -50 in the comment text is only an
				// example value.
				attackBarYOffs = builder.comment("Y offset of the attack cooldown bar. Positive values move it downward, while negative moves it upwards. For example, ~-50 will place it roughly where the ability cooldown bar is by default.")
						.translation("config.weaponmaster.common.attack_y_offs")
						.defineInRange("attackBarYOffs", 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
				
				useCustomTooltips = builder.comment("Enable cutom tooltips for weapon master weapons.")
						.translation("config.weaponmaster.common.use_custom_tooltip")
						.define("useCustomTooltips", true);
				useWeaponWindupAnimation = builder.comment("Enable weapon windup animations.")
						.translation("config.weaponmaster.common.attack_windup_animation")
						.define("useWeaponWindupAnimation", true);
				useCustomModelBuilder = builder.comment("Should weapons use a specalised version of the item model builder (fixes z-fighting and incorrect stitching at a minor performance cost).")
						.translation("config.weaponmaster.common.usecustommodel")
						.define("useCustomModelBuilder", true);
				// Only this toggle defaults to false; the other five booleans default to true.
				useThreeDeeModels = builder.comment("Should weapons use entirely non artist approved procedurally generated 3d models (MAJOR performance cost).")
						.translation("config.weaponmaster.common.usethreedee")
						.define("useThreeDeeModels", false);
				useAnimatedPhantool = builder.comment("Should the phantool ability use an animated texture.")
						.translation("config.weaponmaster.common.useanimatedphantool")
						.define("useAnimatedPhantool", true);
				useCustomThirdPersonCamera = builder.comment("Should a custom third person camera be used while a weapon is active.")
						.translation("config.weaponmaster.common.usecustomthirdperson")
						.define("useCustomThirdPersonCamera", true);
				
				// Defaults to shoulder_surf, and defineEnum limits accepted values to the two
				// thirdPersonCameraType constants.
				customThirdPersonCameraType = builder.comment("What third person camera should be used while a weapon is active.")
						.translation("config.weaponmaster.common.usecustomthirdpersonwhat")
						.defineEnum("customThirdPersonCameraType", thirdPersonCameraType.shoulder_surf);
				
			builder.pop();
		}
	}
}
