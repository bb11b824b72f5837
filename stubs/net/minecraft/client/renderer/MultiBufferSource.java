// Stand-in for Minecraft's MultiBufferSource: only what weaponmaster uses.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    static BufferSource m_109898_(BufferBuilder builder) {
        return new BufferSource(builder);
    }

    class BufferSource implements MultiBufferSource {
        private final BufferBuilder builder;

        public BufferSource(BufferBuilder builder) {
            this.builder = builder;
        }

        public VertexConsumer m_6299_(RenderType type) {
            return builder;
        }

        /**
         * This does nothing here; Minecraft's version draws and flushes the buffered vertices.
         */
        public void m_109911_() {
        }
    }
}
