// Stand-in for Minecraft's BlockGetter: only what weaponmaster uses.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter {
    BlockState m_8055_(BlockPos pos);

    /**
     * Samples the ray every sixteenth of a block and hits at a sample inside the first non-empty
     * shape; Minecraft walks each crossed block and clips its exact shape.
     */
    default BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 d = ctx.to.m_82546_(ctx.from);
        int steps = (int) Math.ceil(d.m_82553_() * 16);
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            Vec3 p = steps == 0 ? ctx.from : ctx.from.m_82549_(d.m_82490_((double) i / steps));
            BlockPos pos = at(p);
            if (!pos.equals(last) && !m_8055_(pos).m_60812_(this, pos).m_83281_()) return new BlockHitResult(p, face(ctx.from, d, pos), pos, false);
            last = pos;
        }
        return BlockHitResult.m_82426_(ctx.to, Direction.UP, at(ctx.to));
    }

    private static Direction face(Vec3 from, Vec3 d, BlockPos pos) {
        double[] o = {from.f_82479_, from.f_82480_, from.f_82481_}, v = {d.f_82479_, d.f_82480_, d.f_82481_};
        int[] b = {pos.m_123341_(), pos.m_123342_(), pos.m_123343_()};
        int axis = 1;
        double last = -Double.MAX_VALUE;
        for (int a = 0; a < 3; a++) {
            double t = (b[a] + (v[a] < 0 ? 1 : 0) - o[a]) / v[a];
            if (v[a] != 0 && t > last) {
                last = t;
                axis = a;
            }
        }
        return new Direction[][] {{Direction.EAST, Direction.WEST}, {Direction.UP, Direction.DOWN}, {Direction.SOUTH, Direction.NORTH}}[axis][v[axis] > 0 ? 1 : 0];
    }

    private static BlockPos at(Vec3 v) { return new BlockPos(v.f_82479_, v.f_82480_, v.f_82481_); }
}
