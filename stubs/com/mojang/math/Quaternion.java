// Stand-in for Mojang's Quaternion: only what weaponmaster uses.
package com.mojang.math;

public class Quaternion {
    final float i, j, k, r;

    public Quaternion(float i, float j, float k, float r) {
        this.i = i;
        this.j = j;
        this.k = k;
        this.r = r;
    }

    private Quaternion times(Quaternion o) {
        return new Quaternion(r * o.i + i * o.r + j * o.k - k * o.j, r * o.j - i * o.k + j * o.r + k * o.i,
                r * o.k + i * o.j - j * o.i + k * o.r, r * o.r - i * o.i - j * o.j - k * o.k);
    }

    public static Quaternion m_175228_(float x, float y, float z) {
        return Vector3f.f_122223_.m_122270_(x).times(Vector3f.f_122225_.m_122270_(y)).times(Vector3f.f_122227_.m_122270_(z));
    }
}
