/*
 * A 2D point carrying a move distance, a visibility flag and two render indices. The seeded
 * constructor makes the same seed always give the same moveDist (40 to 59) and renderX/renderY (0
 * or 1).
 */
package com.sky.weaponmaster;

import java.util.Random;

import net.minecraft.world.phys.Vec2;

public class DirtPosData extends Vec2 {
	public float moveDist;
	public boolean visible;
	public int renderX;
	public int renderY;
	
	public DirtPosData(float xIn, float yIn, int rand) {
		super(xIn, yIn);
		Random random = new Random(rand);
		this.moveDist = 40 + random.nextInt(20);
		this.visible = false;
		this.renderX = random.nextInt(2);
		this.renderY = random.nextInt(2);
	}
	
	public DirtPosData(float xIn, float yIn, float moveDistance, boolean visibleIn, int renderXIn, int renderYIn) {
		super(xIn, yIn);
		this.moveDist = moveDistance;
		this.visible = visibleIn;
		this.renderX = renderXIn;
		this.renderY = renderYIn;
	}
	
	/**
	 * Thresholds are strict, so a seeded moveDist of 40 gives "medium" and 41 to 59 give "large".
	 */
	public String getBlotStyle() {
		if (this.moveDist > 40) {
			return "large";
		}
		else if (this.moveDist > 20) {
			return "medium";
		}
		else {
			return "small";
		}
	}
}
