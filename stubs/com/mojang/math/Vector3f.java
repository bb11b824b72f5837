// Stand-in for Minecraft's Vector3f: only what weaponmaster uses.
package com.mojang.math;

public class Vector3f {
}
