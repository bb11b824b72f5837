/*
 * Decides whether a weapon part, ability or passive is available to a player holding a given
 * stack, and rolls weighted random unlocks. Each subclass answers isUnlocked, and the loot-drop
 * kinds also put their ID and weight into one of three shared static maps when constructed, so
 * those maps fill only as conditions are built through the factory methods. The roll methods read
 * those maps and drop entries already unlocked: parts are checked against the player capability,
 * and abilities and passives against the stack's comma-separated tag lists. They then pick by
 * weighted draw from a Random seeded by the caller, so the same seed and pool give the same picks.
 */
package com.sky.weaponmaster;

import com.sky.weaponmaster.abilities.AbilityAsset;
import com.sky.weaponmaster.capabilities.PlayerLevelCapability;
import com.sky.weaponmaster.capabilities.PlayerLevelCapabilityProvider;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public abstract class UnlockCondition
{
	private static Field advancementField;
	public static void setupRefelctions()
	{
	}
	
	/**
	 * The level and per-item kinds read the stack's tag, while the part kinds read only the
	 * player's capability.
	 */
	public abstract boolean isUnlocked(Player player,ItemStack stack);
	/**
	 * Weight per part key, filled by UnlockCondWeaponBonusDucks constructors; keys are read as
	 * "weaponID:rest", since the roll methods compare the text before the first colon with the
	 * weapon ID. A repeated key keeps the last weight put.
	 */
	protected static HashMap<String, Float> lootDropData = new HashMap();
	/**
	 * Pools for per-item abilities and passives, filled by the constructors of
	 * UnlockCondWeaponPerItemAbilities and UnlockCondWeaponPerItemPassives; unlike the part pool,
	 * they are not filtered by weapon.
	 */
	protected static HashMap<String, Float> lootDropDataPerWeaponAbilities = new HashMap();
	protected static HashMap<String, Float> lootDropDataPerWeaponPassives = new HashMap();
	
	private static final UnlockCondition ALWAYS = new UnlockCondition()
	{
		@Override
		public boolean isUnlocked(Player player,ItemStack stack)
		{
			return true;
		}
	};
	
	/**
	 * Shared condition that never passes and reports itself as a blacklist; it is the only class
	 * here that overrides isBlacklist.
	 */
	private static final UnlockCondition NEVER = new UnlockCondition()
	{
		@Override
		public boolean isUnlocked(Player player,ItemStack stack)
		{
			return false;
		}
		
		@Override
		public boolean isBlacklist()
		{
			return true;
		}
	};
	
	public boolean isBlacklist()
	{
		return false;
	}
	
	/**
	 * Among the classes here, only UnlockCondSpecialPlayerUnlock returns true.
	 */
	protected boolean isRandomRare()
	{
		return false;
	}
	
	public static UnlockCondition always()
	{
		return ALWAYS;
	}
	
	public static UnlockCondition never()
	{
		return NEVER;
	}
	
	/**
	 * Passes when the experience stored on the given path is strictly above level.
	 */
	public static UnlockCondition level(AbilityAsset.LevelPath path,int level)
	{
		return new UnlockCondWeaponLevel(path,level);
	}
	
	/**
	 * Each call to this or the two per-item factories below builds a new condition whose
	 * constructor writes its ID into a static pool, so calling one twice with the same ID
	 * overwrites the weight rather than adding a second entry.
	 */
	public static UnlockCondition lootdrop(String unlockID,float weight)
	{
		return new UnlockCondWeaponBonusDucks(unlockID,weight);
	}
	
	public static UnlockCondition lootdropPerItemAbilities(String unlockID,float weight)
	{
		return new UnlockCondWeaponPerItemAbilities(unlockID,weight);
	}
	
	public static UnlockCondition lootdropPerItemPassives(String unlockID,float weight)
	{
		return new UnlockCondWeaponPerItemPassives(unlockID,weight);
	}
	
	/**
	 * Checks the same player part set as lootdrop but registers no weight, so it is never drawn by
	 * the roll methods here.
	 */
	public static UnlockCondition specialPlayerUnlock(String unlockID)
	{
		return new UnlockCondSpecialPlayerUnlock(unlockID);
	}
	
	/**
	 * Picks one not-yet-unlocked part for weaponID by weighted draw and adds it to the player's
	 * unlockedParts; it does nothing when the player lacks the capability or when every matching
	 * part is already owned.
	 */
	public static void unlockRandomLootDrop(Player ply,int seed,String weaponID)
	{
		if(ply.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).isPresent())
		{
			HashMap<String, Float> lootDropDataPlayerful = new HashMap();
			PlayerLevelCapability cap = ply.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
			
			float maxStacks = 0;
			for(Map.Entry<String, Float> loot:lootDropData.entrySet())
			{
				String[] splite = loot.getKey().split(":");
				
				if(cap.unlockedParts.contains(loot.getKey()))
				{
					continue;
				}
				// split leaves the whole key in splite[0] when the key has no colon, so such a key
				// matches only a weapon ID equal to the full key.
				if(!splite[0].equals(weaponID))
				{
					continue;
				}
				lootDropDataPlayerful.put(loot.getKey(), loot.getValue());
				maxStacks += loot.getValue();
			}
			
			if(lootDropDataPlayerful.size() == 0)
			{	
				return;//No loot found.
			}
			
			// Draws a point in [0, total) and walks the pool, subtracting weights until the point
			// reaches zero or below. With weights a=1 and b=3 (total 4) and a draw of 2.5, a
			// leaves 1.5 and b leaves -1.5, so b is picked. The walk follows HashMap iteration
			// order, which decides which key owns each slice.
			maxStacks = (new Random(seed)).nextFloat(0, maxStacks);
			
			for(Map.Entry<String, Float> loot:lootDropDataPlayerful.entrySet())
			{
				maxStacks -= loot.getValue();
				
				if(maxStacks <= 0)
				{
					cap.unlockedParts.add(loot.getKey());
					return;
				}
			}
		}
	}
	
	/**
	 * Returns up to count distinct part keys for weaponID, using weighted draws without
	 * replacement, and unlocks none of them. It returns an empty array when the player lacks the
	 * capability or no part is left, and slots past the end of the pool stay null.
	 */
	public static String[] getRandomPartsUnlockSelection(Player ply,int seed,String weaponID,int count)
	{
		if(ply.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).isPresent())
		{
			HashMap<String, Float> lootDropDataPlayerful = new HashMap();
			PlayerLevelCapability cap = ply.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
			
			float maxStacks = 0;
			for(Map.Entry<String, Float> loot:lootDropData.entrySet())
			{
				String[] splite = loot.getKey().split(":");
				
				if(cap.unlockedParts.contains(loot.getKey()))
				{
					continue;
				}
				if(!splite[0].equals(weaponID))
				{
					continue;
				}
				lootDropDataPlayerful.put(loot.getKey(), loot.getValue());
				maxStacks += loot.getValue();
			}
			
			// Checking maxStacks too keeps nextFloat from being called with an empty range, which
			// throws when the bound is not above the origin.
			if(lootDropDataPlayerful.size() == 0 || maxStacks <= 0)
			{	
				return new String[0];//No loot found.
			}
			String[] selections = new String[count];
			Random rand = new Random(seed);
			// These three draws shift the sequence, so the picks differ from those of the ability
			// and passive selectors, which draw straight from a new Random(seed).
			rand.nextInt();rand.nextInt();rand.nextInt();//disrupt randomness
			
			
			boolean hasValidData = false;
			
			for(int i = 0; i < selections.length;i++)
			{
				if(maxStacks <= 0)//this stack does not have enough data to run this, or the parts pool as dried up.
				{
					break;
				}
				float maxStacksButcher = rand.nextFloat(0, maxStacks);
				
				for(Map.Entry<String, Float> loot:lootDropDataPlayerful.entrySet())
				{
					maxStacksButcher -= loot.getValue();
					
					if(maxStacksButcher <= 0)
					{
						selections[i] = loot.getKey();
						// Subtracting the picked weight keeps maxStacks equal to the sum left in
						// lootDropDataPlayerful after the removal below, so the next draw covers
						// only the remaining keys.
						maxStacks -= loot.getValue();
						hasValidData = true;
						break;
					}
				}
				
				lootDropDataPlayerful.remove(selections[i]);//remove from rolls
			}
			
			// hasValidData is false only when no draw picked anything, so callers get an empty
			// array instead of one full of nulls.
			return hasValidData ? selections : new String[0];
		}
		else
		{
			return new String[0];
		}
	}
	
	/**
	 * Same weighted draw without replacement as getRandomPartsUnlockSelection, over
	 * lootDropDataPerWeaponAbilities minus the names in the stack's UnlockedAbilities list; only
	 * stacks whose item is a SweeperWeapon get picks.
	 */
	public static String[] getRandomAbilitiesUnlockSelection(ItemStack item,int seed,int count)
	{
		Item cls = item.m_41720_();
		if(cls instanceof SweeperWeapon)
		{

			
			CompoundTag tag = item.m_41784_();
			// Seeds the key with a placeholder when it is absent, so the split below always has a
			// list to read.
			if(!tag.m_128441_("UnlockedAbilities"))
			{
				tag.m_128359_("UnlockedAbilities", "none");
			}
			String ulockeds = tag.m_128461_("UnlockedAbilities");
			List<String> unlockeds = Arrays.asList(ulockeds.split(","));
			HashMap<String, Float> lootDropDataPlayerful = new HashMap();
			
			float maxStacks = 0;
			for(Map.Entry<String, Float> loot:lootDropDataPerWeaponAbilities.entrySet())
			{	
				if(unlockeds.contains(loot.getKey()))
				{
					continue;
				}
				lootDropDataPlayerful.put(loot.getKey(), loot.getValue());
				maxStacks += loot.getValue();
			}
			// There is no early return on an empty pool here: the loop breaks at once when
			// maxStacks is 0, and the empty array comes from hasValidData.
			String[] selections = new String[count];
			Random rand = new Random(seed);
			
			boolean hasValidData = false;
			
			for(int i = 0; i < selections.length;i++)
			{
				if(maxStacks <= 0)//this stack does not have enough data to run this, or the parts pool as dried up.
				{
					break;
				}
				float maxStacksButcher = rand.nextFloat(0, maxStacks);
				
				for(Map.Entry<String, Float> loot:lootDropDataPlayerful.entrySet())
				{
					maxStacksButcher -= loot.getValue();
					
					if(maxStacksButcher <= 0)
					{
						selections[i] = loot.getKey();
						maxStacks -= loot.getValue();
						hasValidData = true;
						break;
					}
				}
				
				lootDropDataPlayerful.remove(selections[i]);//remove from rolls
			}
			
			return hasValidData ? selections : new String[0];
		}
		else
		{
			return new String[0];
		}
	}
	
	/**
	 * Mirrors getRandomAbilitiesUnlockSelection for passives, using the UnlockedPassives list,
	 * lootDropDataPerWeaponPassives and its own placeholder value.
	 */
	public static String[] getRandomPassivesUnlockSelection(ItemStack item,int seed,int count)
	{
		Item cls = item.m_41720_();
		if(cls instanceof SweeperWeapon)
		{
			CompoundTag tag = item.m_41784_();
			if(!tag.m_128441_("UnlockedPassives"))
			{
				tag.m_128359_("UnlockedPassives", "nonep");
			}
			String ulockeds = tag.m_128461_("UnlockedPassives");
			List<String> unlockeds = Arrays.asList(ulockeds.split(","));
			HashMap<String, Float> lootDropDataPlayerful = new HashMap();
			
			float maxStacks = 0;
			for(Map.Entry<String, Float> loot:lootDropDataPerWeaponPassives.entrySet())
			{	
				if(unlockeds.contains(loot.getKey()))
				{
					continue;
				}
				lootDropDataPlayerful.put(loot.getKey(), loot.getValue());
				maxStacks += loot.getValue();
			}
			String[] selections = new String[count];
			Random rand = new Random(seed);
			
			boolean hasValidData = false;
			
			for(int i = 0; i < selections.length;i++)
			{
				if(maxStacks <= 0)//this stack does not have enough data to run this, or the parts pool as dried up.
				{
					break;
				}
				float maxStacksButcher = rand.nextFloat(0, maxStacks);
				
				for(Map.Entry<String, Float> loot:lootDropDataPlayerful.entrySet())
				{
					maxStacksButcher -= loot.getValue();
					
					if(maxStacksButcher <= 0)
					{
						selections[i] = loot.getKey();
						maxStacks -= loot.getValue();
						hasValidData = true;
						break;
					}
				}
				
				lootDropDataPlayerful.remove(selections[i]);//remove from rolls
			}
			
			return hasValidData ? selections : new String[0];
		}
		else
		{
			return new String[0];
		}
	}
	
	/**
	 * Reads the experience stored in the stack tag under CoreWeaponlevels, then under a compound
	 * keyed by the player's id string, then under path.id.
	 */
	protected static class UnlockCondWeaponLevel extends UnlockCondition
	{
		protected AbilityAsset.LevelPath path;
		protected int threshold;
		public UnlockCondWeaponLevel(AbilityAsset.LevelPath path,int threshold)
		{
			this.path = path;
			this.threshold = threshold;
		}
		
		@Override
		public boolean isUnlocked(Player player,ItemStack stack)
		{
			String uuid = player.m_20148_().toString();
			CompoundTag mainTag = stack.m_41783_();
				if(mainTag.m_128441_("CoreWeaponlevels"))
				{
					CompoundTag levelsTag = mainTag.m_128469_("CoreWeaponlevels");
					if(levelsTag.m_128441_(uuid))
					{
						CompoundTag playerLevelTag = levelsTag.m_128469_(uuid);
						int pathExp = playerLevelTag.m_128451_(path.id);
						// The comparison is strict: with threshold 100, an experience of 100 fails
						// and 101 passes. A missing key at any level leaves the result false.
						if(pathExp > threshold)
						{
							return true;
						}
					}
				}
				
				if(player.f_19853_.m_5776_())
				{
					
					return false;
				}
				
				
			return false;
		}
	}
	
	/**
	 * Part condition checked against the player's unlockedParts set; its constructor adds unlockID
	 * to lootDropData so the part roll methods can draw it.
	 */
	protected static class UnlockCondWeaponBonusDucks extends UnlockCondition
	{
		protected String unlockID;
		public UnlockCondWeaponBonusDucks(String unlockID,float weight)
		{
			this.unlockID = unlockID;
			UnlockCondition.lootDropData.put(unlockID, weight);
		}
		
		@Override
		public boolean isUnlocked(Player player,ItemStack stack)
		{
			if(player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).isPresent())
			{
				PlayerLevelCapability cap = player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
				return cap.unlockedParts.contains(unlockID);
			}
			
			return false;
		}
	}
	
	/**
	 * Passes when unlockID is one of the exact comma-separated entries in the stack's
	 * UnlockedAbilities tag. Entries are not trimmed, so "a, b" holds " b" and not "b".
	 */
	protected static class UnlockCondWeaponPerItemAbilities extends UnlockCondition
	{
		protected String unlockID;
		public UnlockCondWeaponPerItemAbilities(String unlockID,float weight)
		{
			this.unlockID = unlockID;
			UnlockCondition.lootDropDataPerWeaponAbilities.put(unlockID, weight);
		}
		
		@Override
		public boolean isUnlocked(Player player,ItemStack stack)
		{			
			CompoundTag mainTag = stack.m_41783_();
			if(mainTag.m_128441_("UnlockedAbilities"))
			{
				String ulockeds = mainTag.m_128461_("UnlockedAbilities");
				List<String> unlockeds = Arrays.asList(ulockeds.split(","));
				for(String s:unlockeds)
				{
					
				}
				if(unlockeds.contains(unlockID))
				{
					return true;
				}
			}
			
			return false;
		}
	}
	
	/**
	 * Same exact-entry check against UnlockedPassives; the constructor registers the weight in the
	 * passive pool.
	 */
	protected static class UnlockCondWeaponPerItemPassives extends UnlockCondition
	{
		protected String unlockID;
		public UnlockCondWeaponPerItemPassives(String unlockID,float weight)
		{
			this.unlockID = unlockID;
			UnlockCondition.lootDropDataPerWeaponPassives.put(unlockID, weight);
		}
		
		@Override
		public boolean isUnlocked(Player player,ItemStack stack)
		{			
			CompoundTag mainTag = stack.m_41783_();
			if(mainTag.m_128441_("UnlockedPassives"))
			{
				String ulockeds = mainTag.m_128461_("UnlockedPassives");
				List<String> unlockeds = Arrays.asList(ulockeds.split(","));
				for(String s:unlockeds)
				{
					
				}
				if(unlockeds.contains(unlockID))
				{
					return true;
				}
			}
			
			return false;
		}
	}
	
	/**
	 * Player-wide unlock looked up in unlockedParts. Its constructor registers nothing in any loot
	 * pool, so the roll methods here never add its ID.
	 */
	protected static class UnlockCondSpecialPlayerUnlock extends UnlockCondition
	{
		protected String unlockID;
		public UnlockCondSpecialPlayerUnlock(String unlockID)
		{
			this.unlockID = unlockID;
		}
		
		@Override
		public boolean isUnlocked(Player player,ItemStack stack)
		{
			if(player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).isPresent())
			{
				PlayerLevelCapability cap = player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
				return cap.unlockedParts.contains(unlockID);
			}
			
			return false;
		}
		
		@Override
		protected boolean isRandomRare()
		{
			return true;
		}
	}
}
