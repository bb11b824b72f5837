// Stand-in for Minecraft's Level: only what weaponmaster uses.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Stream;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor {
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    public final List<Entity> entities = new ArrayList<>();
    public final List<Player> players = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private static final ResourceKey<Level> OVERWORLD = new ResourceKey<>();
    private final WorldBorder border = new WorldBorder();
    private long time;

    protected Level(boolean clientSide) { f_46443_ = clientSide; }

    public boolean m_5776_() { return f_46443_; }

    public RandomSource m_213780_() { return f_46441_; }

    public long m_46467_() { return time; }

    public ResourceKey<Level> m_46472_() { return OVERWORLD; }

    public WorldBorder m_6857_() { return border; }

    public void tick() {
        time++;
        for (Entity e : new ArrayList<>(entities)) if (!e.m_213877_()) e.m_8119_();
        entities.removeIf(Entity::m_213877_);
        players.removeIf(Entity::m_213877_);
    }

    public boolean m_7967_(Entity entity) {
        entity.f_19853_ = this;
        entities.add(entity);
        if (entity instanceof Player p) players.add(p);
        return true;
    }

    @Nullable
    public Player m_46003_(UUID uuid) {
        for (Player p : players) if (p.m_20148_().equals(uuid)) return p;
        return null;
    }

    @Nullable
    public Entity m_6815_(int id) {
        for (Entity e : entities) if (e.m_19879_() == id) return e;
        return null;
    }

    public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Entity e : entities) if (e != except && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(e)) found.add(e);
        return found;
    }

    public List<Entity> m_45933_(@Nullable Entity except, AABB box) { return m_6249_(except, box, e -> true); }

    @SuppressWarnings("unchecked")
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return (List<T>) (List<?>) m_6249_(null, box, type::isInstance); }

    /**
     * The targeting conditions are ignored; Minecraft filters candidates through them before
     * picking the nearest.
     */
    @Nullable
    public <T extends LivingEntity> T m_45963_(Class<? extends T> type, TargetingConditions conditions, @Nullable LivingEntity except, double x, double y, double z, AABB box) {
        T best = null;
        double bestDist = Double.MAX_VALUE;
        for (Entity e : m_6249_(except, box, e -> type.isInstance(e) && e.m_6084_())) {
            double dx = e.m_20185_() - x, dy = e.m_20186_() - y, dz = e.m_20189_() - z, d = dx * dx + dy * dy + dz * dz;
            if (d < bestDist) {
                bestDist = d;
                best = type.cast(e);
            }
        }
        return best;
    }

    /**
     * Calls the entity's handler directly; Minecraft's server level sends the event to clients
     * instead.
     */
    public void m_7605_(Entity entity, byte event) { entity.m_7822_(event); }

    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }

    public Stream<BlockState> m_45556_(AABB box) {
        List<BlockState> states = new ArrayList<>();
        for (int x = (int) Math.floor(box.f_82288_); x < Math.ceil(box.f_82291_); x++)
            for (int y = (int) Math.floor(box.f_82289_); y < Math.ceil(box.f_82292_); y++)
                for (int z = (int) Math.floor(box.f_82290_); z < Math.ceil(box.f_82293_); z++)
                    states.add(m_8055_(new BlockPos(x, y, z)));
        return states.stream();
    }

    /**
     * Flags are ignored and the result is always true; in Minecraft flags control neighbour
     * updates and client sync, and an unchanged state returns false.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (state.m_60795_()) blocks.remove(pos);
        else blocks.put(pos, state);
        BlockEntity old = blockEntities.remove(pos);
        if (old != null) old.m_7651_();
        if (state.m_60734_() instanceof EntityBlock eb) {
            BlockEntity be = eb.m_142194_(pos, state);
            if (be != null) {
                be.f_58857_ = this;
                blockEntities.put(pos, be);
                be.onLoad();
            }
        }
        return true;
    }

    /**
     * The drop flag is ignored, so no items drop, unlike Minecraft.
     */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        return !m_8055_(pos).m_60795_() && m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /**
     * Neighbours are not notified, unlike Minecraft.
     */
    public void m_6289_(BlockPos pos, Block block) {}

    public Explosion m_46511_(@Nullable Entity source, double x, double y, double z, float radius, Explosion.BlockInteraction interaction) {
        Explosion explosion = new Explosion(this, source, x, y, z, radius);
        explosion.explode();
        return explosion;
    }

    /**
     * No sound or particle is produced by these methods in this stub.
     */
    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    public void m_6269_(@Nullable Player player, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}
}
