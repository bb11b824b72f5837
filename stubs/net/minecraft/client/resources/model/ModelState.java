// Stand-in for Minecraft's ModelState: only what weaponmaster uses.
package net.minecraft.client.resources.model;

import com.mojang.math.Matrix4f;

public interface ModelState {
    default Matrix4f m_6189_() {
        return new Matrix4f();
    }
}
