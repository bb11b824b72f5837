// Stand-in for Forge's CompositeModel: only what weaponmaster uses.
package net.minecraftforge.client.model;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.RenderTypeGroup;
import net.minecraftforge.client.model.geometry.IGeometryBakingContext;

public class CompositeModel {
    public static class Baked implements BakedModel {
        private final List<BakedQuad> quads;
        private final TextureAtlasSprite particle;
        private final ItemOverrides overrides;

        Baked(List<BakedQuad> quads, TextureAtlasSprite particle, ItemOverrides overrides) {
            this.quads = quads;
            this.particle = particle;
            this.overrides = overrides;
        }

        /**
         * The context and transforms are ignored, so the ambient-occlusion, gui-3d and block-light
         * flags below are fixed instead of taken from the context as in Forge.
         */
        public static Builder builder(IGeometryBakingContext context, TextureAtlasSprite particle, ItemOverrides overrides, ItemTransforms transforms) {
            return new Builder(particle, overrides);
        }

        public List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource rand) {
            return side == null ? quads : List.of();
        }

        public boolean m_7541_() {
            return true;
        }

        public boolean m_7539_() {
            return false;
        }

        public boolean m_7547_() {
            return false;
        }

        public boolean m_7521_() {
            return false;
        }

        public TextureAtlasSprite m_6160_() {
            return particle;
        }

        public ItemOverrides m_7343_() {
            return overrides;
        }

        public static class Builder {
            private final List<BakedQuad> quads = new ArrayList<>();
            private TextureAtlasSprite particle;
            private final ItemOverrides overrides;

            Builder(TextureAtlasSprite particle, ItemOverrides overrides) {
                this.particle = particle;
                this.overrides = overrides;
            }

            /**
             * Render types are dropped here, while Forge keeps quads grouped by render type.
             */
            public Builder addQuads(RenderTypeGroup renderTypes, List<BakedQuad> quads) {
                this.quads.addAll(quads);
                return this;
            }

            public Builder setParticle(TextureAtlasSprite particle) {
                this.particle = particle;
                return this;
            }

            public BakedModel build() {
                return new Baked(quads, particle, overrides);
            }
        }
    }
}
