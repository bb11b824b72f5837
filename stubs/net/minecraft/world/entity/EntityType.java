// Stand-in for Minecraft's EntityType: only what weaponmaster uses.
package net.minecraft.world.entity;

import com.google.common.collect.ImmutableSet;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class EntityType<T extends Entity> {
    final EntityDimensions dimensions;
    String id = "entity";

    public EntityType(EntityFactory<T> factory, MobCategory category, boolean serialize, boolean summon, boolean fireImmune,
            boolean canSpawnFarFromPlayer, ImmutableSet<Block> immuneTo, EntityDimensions dimensions, int trackingRange, int updateInterval) {
        this.dimensions = dimensions;
    }

    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private EntityDimensions dimensions = new EntityDimensions(0.6F, 1.8F);

        /**
         * The factory and category are dropped and the built type keeps only size and id;
         * Minecraft's Builder passes both on to the type.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>();
        }

        public Builder<T> m_20699_(float width, float height) {
            dimensions = new EntityDimensions(width, height);
            return this;
        }

        public EntityType<T> m_20712_(String id) {
            EntityType<T> type = new EntityType<>(null, null, true, true, false, false, ImmutableSet.of(), dimensions, 5, 3);
            type.id = id;
            return type;
        }
    }
}
