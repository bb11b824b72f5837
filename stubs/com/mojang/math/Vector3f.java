// Stand-in for Mojang's Vector3f: only what weaponmaster uses.
package com.mojang.math;

public class Vector3f {
    public static final Vector3f f_122223_ = new Vector3f(1, 0, 0);
    public static final Vector3f f_122225_ = new Vector3f(0, 1, 0);
    public static final Vector3f f_122227_ = new Vector3f(0, 0, 1);
    private float x, y, z;

    public Vector3f(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float m_122239_() { return x; }

    public float m_122260_() { return y; }

    public float m_122269_() { return z; }

    public Quaternion m_122270_(float radians) {
        float s = (float) Math.sin(radians / 2);
        return new Quaternion(x * s, y * s, z * s, (float) Math.cos(radians / 2));
    }

    public Quaternion m_122240_(float degrees) { return m_122270_((float) Math.toRadians(degrees)); }

    /**
     * Uses the unit-quaternion shortcut v + r·t + u×t with t = 2(u×v), which equals Minecraft's
     * q·v·q̄ only when q has length 1.
     */
    public void m_122251_(Quaternion q) {
        float tx = 2 * (q.j * z - q.k * y), ty = 2 * (q.k * x - q.i * z), tz = 2 * (q.i * y - q.j * x);
        float nx = x + q.r * tx + q.j * tz - q.k * ty, ny = y + q.r * ty + q.k * tx - q.i * tz, nz = z + q.r * tz + q.i * ty - q.j * tx;
        x = nx;
        y = ny;
        z = nz;
    }
}
