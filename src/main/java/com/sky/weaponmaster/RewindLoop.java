/*
 * Client-only tickable sound whose fade counter moves by fadeDirection each tick and is divided by
 * 40, clamped to 0..1, into f_119573_. A full fade therefore takes 40 ticks. fadeDirection starts
 * at 0, so fade holds still until fadeIn or fadeOut is called.
 */
package com.sky.weaponmaster;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class RewindLoop extends AbstractTickableSoundInstance {
	   private int fadeDirection;
	   private int fade;

	   public RewindLoop(SoundEvent soundEvent) {
	      super(soundEvent, SoundSource.PLAYERS, SoundInstance.m_235150_());
	      this.f_119578_ = true;
	      this.f_119579_ = 0;
	      this.f_119573_ = 1.0F;
	      this.f_119582_ = true;
	   }
	   // Stops once faded out or the dash is over
	   public void m_7788_() {
	      if (this.fade < 0 || WeaponMaster.RegistryEventsForge.dashTime <= 0) {
	         WeaponMaster.RegistryEventsForge.playRewind = true;
	         this.m_119609_();
	      }

	      // This still runs on the tick that stops. From fade 40 after fadeOut, fade reaches -1
	      // after 41 ticks and the stop runs on the next tick.
	      this.fade += this.fadeDirection;
	      this.f_119573_ = Mth.m_14036_((float)this.fade / 40.0F, 0.0F, 1.0F);
	   }

	   public void fadeOut() {
	      // Capping fade at 40 makes a fade-out start from full volume instead of from a larger
	      // count.
	      this.fade = Math.min(this.fade, 40);
	      this.fadeDirection = -1;
	   }

	   public void fadeIn() {
	      this.fade = Math.max(0, this.fade);
	      this.fadeDirection = 1;
	   }
}
