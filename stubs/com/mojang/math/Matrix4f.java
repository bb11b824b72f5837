// Stand-in for Mojang's Matrix4f: only what weaponmaster uses.
package com.mojang.math;

public class Matrix4f {
    public final float[] m = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
}
