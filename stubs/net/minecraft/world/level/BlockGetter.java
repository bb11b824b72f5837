// Stand-in for Minecraft's BlockGetter: only what weaponmaster uses.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter {
    BlockState m_8055_(BlockPos pos);

    default BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 d = ctx.to.m_82546_(ctx.from);
        int steps = (int) Math.ceil(d.m_82553_() * 16);
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            Vec3 p = steps == 0 ? ctx.from : ctx.from.m_82549_(d.m_82490_((double) i / steps));
            BlockPos pos = at(p);
            if (!pos.equals(last) && !m_8055_(pos).m_60812_(this, pos).m_83281_()) {
                Direction face = Direction.UP;
                if (last != null) for (Direction f : Direction.values()) if (pos.m_121945_(f).equals(last)) face = f;
                return new BlockHitResult(p, face, pos, false);
            }
            last = pos;
        }
        return BlockHitResult.m_82426_(ctx.to, Direction.UP, at(ctx.to));
    }

    private static BlockPos at(Vec3 v) { return new BlockPos((int) Math.floor(v.f_82479_), (int) Math.floor(v.f_82480_), (int) Math.floor(v.f_82481_)); }
}
