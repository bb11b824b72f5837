// Stand-in for Minecraft's Direction: only what weaponmaster uses.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int x, y, z;

    Direction(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    private static Direction of(int x, int y, int z) {
        for (Direction d : values()) if (d.x == x && d.y == y && d.z == z) return d;
        return null;
    }

    public Vec3i m_122436_() { return new Vec3i(x, y, z); }

    public Direction m_122424_() { return of(-x, -y, -z); }

    /**
     * For UP or DOWN both turns give the same direction back, where Minecraft throws
     * IllegalStateException.
     */
    public Direction m_122427_() { return of(-z, y, x); }

    public Direction m_122428_() { return of(z, y, -x); }

    public enum Axis { X, Y, Z }
}
