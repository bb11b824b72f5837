// Stand-in for Mojang's VertexConsumer: only what weaponmaster uses.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Matrix4f;

public interface VertexConsumer {
    default VertexConsumer m_85982_(Matrix4f pose, float x, float y, float z) {
        return this;
    }

    default VertexConsumer m_7421_(float u, float v) {
        return this;
    }

    default void m_5752_() {
    }
}
