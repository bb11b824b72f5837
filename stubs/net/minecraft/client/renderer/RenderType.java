// Stand-in for Minecraft's RenderType: only what weaponmaster uses.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

public class RenderType extends RenderStateShard {
    public RenderType(String name) {
        super(name);
    }

    public static RenderType m_110446_(ResourceLocation texture) {
        return new RenderType("entity_solid");
    }

    public static RenderType m_110452_(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull");
    }

    public static RenderType m_110470_(ResourceLocation texture) {
        return new RenderType("entity_translucent_cull");
    }

    public static RenderType m_110466_() {
        return new RenderType("translucent");
    }

    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean crumbling, boolean sort, CompositeState state) {
        return new RenderType(name);
    }

    public static final class CompositeState {
        private final List<RenderStateShard> states;

        private CompositeState(List<RenderStateShard> states) {
            this.states = states;
        }

        public static CompositeStateBuilder m_110628_() {
            return new CompositeStateBuilder();
        }

        public static class CompositeStateBuilder {
            private final List<RenderStateShard> states = new ArrayList<>();

            private CompositeStateBuilder add(RenderStateShard state) {
                states.add(state);
                return this;
            }

            public CompositeStateBuilder m_173290_(RenderStateShard.TextureStateShard state) {
                return add(state);
            }

            public CompositeStateBuilder m_173292_(RenderStateShard.ShaderStateShard state) {
                return add(state);
            }

            public CompositeStateBuilder m_110671_(RenderStateShard.LightmapStateShard state) {
                return add(state);
            }

            public CompositeStateBuilder m_110677_(RenderStateShard.OverlayStateShard state) {
                return add(state);
            }

            public CompositeStateBuilder m_110663_(RenderStateShard.DepthTestStateShard state) {
                return add(state);
            }

            public CompositeStateBuilder m_110675_(RenderStateShard.OutputStateShard state) {
                return add(state);
            }

            public CompositeState m_110691_(boolean outline) {
                return new CompositeState(states);
            }
        }
    }
}
