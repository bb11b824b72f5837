// Stand-in for Minecraft's Matrix4f: only what weaponmaster uses.
package com.mojang.math;

public class Matrix4f {
}
