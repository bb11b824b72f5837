/*
 * Vec2 position that also carries a countdown value and keeps its starting value for later
 * comparison.
 */
package com.sky.weaponmaster;

import net.minecraft.world.phys.Vec2;

public class SparkleData extends Vec2
{
	public int renderTimer;
	public int renderTimerMax;
	
	public SparkleData(float x, float y, int renderTimer) {
		super(x, y);
		this.renderTimer = renderTimer;
		// renderTimer is public and mutable, while renderTimerMax keeps the value given at
		// construction.
		this.renderTimerMax = renderTimer;
	}
}
