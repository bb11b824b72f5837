// Stand-in for Minecraft's Mth: only what weaponmaster uses.
package net.minecraft.util;

public class Mth {
    /**
     * Exact Math.sin; Minecraft's Mth.sin reads a lookup table, so results can differ slightly.
     */
    public static float m_14031_(float a) { return (float) Math.sin(a); }

    public static float m_14089_(float a) { return (float) Math.cos(a); }

    public static float m_14116_(float v) { return (float) Math.sqrt(v); }

    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }

    public static float m_14036_(float v, float min, float max) { return Math.max(min, Math.min(max, v)); }

    public static double m_14008_(double v, double min, double max) { return Math.max(min, Math.min(max, v)); }

    public static float m_14179_(float delta, float a, float b) { return a + delta * (b - a); }

    public static double m_14139_(double delta, double a, double b) { return a + delta * (b - a); }

    public static float m_14177_(float degrees) {
        float d = degrees % 360;
        return d >= 180 ? d - 360 : d < -180 ? d + 360 : d;
    }
}
