// Stand-in for Minecraft's RenderType: only what weaponmaster uses.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;
import net.minecraft.resources.ResourceLocation;

public class RenderType extends RenderStateShard {
    public static RenderType m_110446_(ResourceLocation texture) {
        // Each factory returns a new blank RenderType and ignores its arguments, whereas
        // Minecraft's types carry the texture and render state.
        return new RenderType();
    }

    public static RenderType m_110452_(ResourceLocation texture) {
        return new RenderType();
    }

    public static RenderType m_110470_(ResourceLocation texture) {
        return new RenderType();
    }

    public static RenderType m_110466_() {
        return new RenderType();
    }

    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean crumbling, boolean sort, CompositeState state) {
        return new RenderType();
    }

    public static final class CompositeState {
        public static CompositeStateBuilder m_110628_() {
            return new CompositeStateBuilder();
        }

        public static class CompositeStateBuilder {
            /**
             * Each setter drops the shard it gets, so the built CompositeState holds nothing.
             */
            public CompositeStateBuilder m_173290_(RenderStateShard.TextureStateShard state) {
                return this;
            }

            public CompositeStateBuilder m_173292_(RenderStateShard.ShaderStateShard state) {
                return this;
            }

            public CompositeStateBuilder m_110671_(RenderStateShard.LightmapStateShard state) {
                return this;
            }

            public CompositeStateBuilder m_110677_(RenderStateShard.OverlayStateShard state) {
                return this;
            }

            public CompositeStateBuilder m_110663_(RenderStateShard.DepthTestStateShard state) {
                return this;
            }

            public CompositeStateBuilder m_110675_(RenderStateShard.OutputStateShard state) {
                return this;
            }

            public CompositeState m_110691_(boolean outline) {
                return new CompositeState();
            }
        }
    }
}
