/*
 * Registers the mod's passives with PassiveReg and defines two DamageSource constants. Each
 * passive pairs an unlock condition from UnlockCondition.lootdropPerItemPassives, built from its
 * own id and 1, with an anonymous PassiveAsset that overrides handTick, which receives the stack,
 * level, holder, slot and selected flag. Of the 22 passives, only rustwitch and energetic act in
 * handTick; the rest return immediately. rustwitch writes into the holder's PlayerLevelCapability,
 * and energetic changes the vector read through m_20184_ and written through m_20256_ according to
 * fluids and block hits.
 */
package com.sky.weaponmaster.datas;

import com.sky.weaponmaster.UnlockCondition;
import com.sky.weaponmaster.WeaponMaster;
import com.sky.weaponmaster.capabilities.PlayerLevelCapability;
import com.sky.weaponmaster.capabilities.PlayerLevelCapabilityProvider;
import com.sky.weaponmaster.passives.PassiveAsset;
import com.sky.weaponmaster.reg.PassiveReg;

import java.util.ArrayList;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Passives {
	/**
	 * CURSE and JOKER share the first three chained calls; only CURSE also applies m_19381_.
	 */
	public static DamageSource CURSE = new DamageSource("weaponmaster_curse").m_19380_().m_238403_().m_19382_().m_19381_();
	public static DamageSource JOKER = new DamageSource("weaponmaster_joker").m_19380_().m_238403_().m_19382_();
	/**
	 * Each id is passed both as the registry key and to the unlock condition.
	 */
	public static void createPassives() {
		// This handTick returns without effect, as does every passive below except rustwitch and
		// energetic.
		PassiveReg.regPassive("nonep",new PassiveAsset(UnlockCondition.lootdropPerItemPassives("nonep", 1)) {
			public void handTick(ItemStack stack, Level worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
				return;
			}
		});
		PassiveReg.regPassive("knockback",new PassiveAsset(UnlockCondition.lootdropPerItemPassives("knockback", 1)) {
			public void handTick(ItemStack stack, Level worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
				return;
			}
		});
		PassiveReg.regPassive("serrated",new PassiveAsset(UnlockCondition.lootdropPerItemPassives("serrated", 1)) {
			public void handTick(ItemStack stack, Level worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
				return;
			}
		});
		PassiveReg.regPassive("karmic",new PassiveAsset(UnlockCondition.lootdropPerItemPassives("karmic", 1)) {
			public void handTick(ItemStack stack, Level worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
				return;
			}
		});
		PassiveReg.regPassive("bounty_hunter",new PassiveAsset(UnlockCondition.lootdropPerItemPassives("bounty_hunter", 1)) {
			public void handTick(ItemStack stack, Level worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
				return;
			}
		});
		PassiveReg.regPassive("stormfront",new PassiveAsset(UnlockCondition.lootdropPerItemPassives("stormfront", 1)) {
			public void handTick(ItemStack stack, Level worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
				return;
			}
		});
		PassiveReg.regPassive("tailwind",new PassiveAsset(UnlockCondition.lootdropPerItemPassives("tailwind", 1)) {
			public void handTick(ItemStack stack, Level worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
				return;
			}
		});
		PassiveReg.regPassive("sticky",new PassiveAsset(UnlockCondition.lootdropPerItemPassives("sticky", 1)) {
			public void handTick(ItemStack stack, Level worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
				return;
			}
		});
		PassiveReg.regPassive("plated",new PassiveAsset(UnlockCondition.lootdropPerItemPassives("plated", 1)) {
			public void handTick(ItemStack stack, Level worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
				return;
			}
		});
		PassiveReg.regPassive("tracers",new PassiveAsset(UnlockCondition.lootdropPerItemPassives("tracers", 1)) {
			public void handTick(ItemStack stack, Level worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
				return;
			}
		});
		PassiveReg.regPassive("perpetual",new PassiveAsset(UnlockCondition.lootdropPerItemPassives("perpetual", 1)) {
			public void handTick(ItemStack stack, Level worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
				return;
			}
		});
		PassiveReg.regPassive("holy",new PassiveAsset(UnlockCondition.lootdropPerItemPassives("holy", 1)) {
			public void handTick(ItemStack stack, Level worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
				return;
			}
		});
		PassiveReg.regPassive("utala_moli",new PassiveAsset(UnlockCondition.lootdropPerItemPassives("utala_moli", 1)) {
			public void handTick(ItemStack stack, Level worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
				return;
			}
		});
		PassiveReg.regPassive("suno_ike",new PassiveAsset(UnlockCondition.lootdropPerItemPassives("suno_ike", 1)) {
			public void handTick(ItemStack stack, Level worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
				return;
			}
		});
		PassiveReg.regPassive("seismic",new PassiveAsset(UnlockCondition.lootdropPerItemPassives("seismic", 1)) {
			public void handTick(ItemStack stack, Level worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
				return;
			}
		});
		PassiveReg.regPassive("preserved",new PassiveAsset(UnlockCondition.lootdropPerItemPassives("preserved", 1)) {
			public void handTick(ItemStack stack, Level worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
				return;
			}
		});
		PassiveReg.regPassive("lifebound",new PassiveAsset(UnlockCondition.lootdropPerItemPassives("lifebound", 1)) {
			public void handTick(ItemStack stack, Level worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
				return;
			}
		});
		PassiveReg.regPassive("rustwitch",new PassiveAsset(UnlockCondition.lootdropPerItemPassives("rustwitch", 1)) {
			public void handTick(ItemStack stack, Level worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
				// Stops once m_41773_ reaches m_41776_ minus one; e.g. with m_41776_ at 100,
				// values of 99 and up disable the passive.
				if (stack.m_41773_()>=stack.m_41776_()-1) return;
				// The capability is only touched when m_5776_ is false, and only for a Player
				// whose stack is selected.
				if (!worldIn.m_5776_()) {
					if (isSelected && entityIn instanceof Player) {
						Player player = ((Player)entityIn);
						if (player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).isPresent()) {
							PlayerLevelCapability cap = player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
							// Sets rustWitchPower to 20 on every qualifying tick rather than
							// adding to it, so holding the item keeps it at 20.
							cap.rustWitchPower = 20;
						}
					}
				}
			}
		});
		PassiveReg.regPassive("autopoppet",new PassiveAsset(UnlockCondition.lootdropPerItemPassives("autopoppet", 1)) {
			public void handTick(ItemStack stack, Level worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
				return;
			}
		});
		PassiveReg.regPassive("energetic",new PassiveAsset(UnlockCondition.lootdropPerItemPassives("energetic", 1)) {
			public void handTick(ItemStack stack, Level worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
				// Same early exit as rustwitch when m_41773_ is within one of m_41776_.
				if (stack.m_41773_()>=stack.m_41776_()-1) return;
				if (entityIn instanceof Player) {
					Player player = (Player)entityIn;
					if (isSelected) {
						// In a fluid the vector gets 0.5 added to its y component and the result
						// is then scaled by 1.05, e.g. (0,0.2,0) becomes (0,0.735,0).
						if (player.isInFluidType()) {
							player.m_20256_(player.m_20184_().m_82520_(0.0,0.5,0.0).m_82490_(1.05));
						}
						else {
							AABB bb = player.m_20191_();
				            float scale = 0.499f;
				            boolean bounce = false;
				            // With three steps per axis this yields 27 points offset from
				            // bb.m_82399_() by 0.499, 0 or -0.499 times m_82362_, m_82376_ and
				            // m_82385_.
				            float[] steps = new float[] {scale,0,-scale};
				            // sample points across the player's bounding box to cast along the motion
				            ArrayList<Vec3> points = new ArrayList<Vec3>();
				            for (float x : steps) {
					            for (float y : steps) {
					                for (float z : steps) {
					                	points.add(bb.m_82399_().m_82520_(bb.m_82362_()*x, bb.m_82376_()*y, bb.m_82385_()*z));
					                }
					            }
				            }
				            // bouncer starts at 0.95, gains 0.05 when m_20142_ is true, loses 0.1
				            // when m_6047_ is true, and gains 0.1 while the vector's m_82553_ is
				            // under 2.0; e.g. m_20142_ true at length 1.0 gives 1.1.
				            double bouncer = 0.95;
				            if (player.m_20142_()) bouncer += 0.05;
				            if (player.m_6047_()) bouncer -= 0.1;
				            if (player.m_20184_().m_82553_() < 2.0) {
				            	bouncer += 0.1;
				            }
				            // Each point casts a clip from itself to itself plus the current
				            // vector, against block colliders and any fluid. The vector is reread
				            // per point, so after one hit, later points cast along the already
				            // changed vector and can change it again.
				            for (Vec3 hitscanStart : points) {
					            Vec3 hitscanDir = player.m_20184_();
					            BlockHitResult hitresult = worldIn.m_45547_(new ClipContext(hitscanStart, hitscanStart.m_82549_(hitscanDir), ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, player));
					            if (hitresult.m_6662_() == HitResult.Type.BLOCK) {
					            	bounce = true;
					            	// Each hit replaces the vector with m_231075_ of the hit's
					            	// m_82434_ and bouncer.
					            	player.m_20256_(player.m_20184_().m_231075_(hitresult.m_82434_(), bouncer));
					            }
				            }
				            // With no hit, the vector grows by 5% per tick while its m_82553_ is
				            // under 2.0, e.g. 1.0, then 1.05, then 1.1025.
				            if (!bounce) {
				            	if (player.m_20184_().m_82553_() < 2.0) {
					            	player.m_20256_(player.m_20184_().m_82490_(1.05));
				            	}
				            }
				            else {
				            	// After any hit the ENERGY_BOUNCE sound plays once per tick, not
				            	// once per hit, and only when f_46443_ is false.
				            	Level level = player.f_19853_;
				            	if (!level.f_46443_) level.m_5594_(null, player.m_20097_(), WeaponMaster.ENERGY_BOUNCE.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
				            }
						}
					}
				}
			}
		});
		PassiveReg.regPassive("catalyze",new PassiveAsset(UnlockCondition.lootdropPerItemPassives("catalyze", 1)) {
			public void handTick(ItemStack stack, Level worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
				return;
			}
		});
		PassiveReg.regPassive("reverberation",new PassiveAsset(UnlockCondition.lootdropPerItemPassives("reverberation", 1)) {
			public void handTick(ItemStack stack, Level worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
				return;
			}
		});
	}
}
