// Stand-in for Minecraft's Quaternion: only what weaponmaster uses.
package com.mojang.math;

public class Quaternion {
}
