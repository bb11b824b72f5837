// Stand-in for Minecraft's Camera: only what weaponmaster uses.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    public record NearPlane(Vec3 m_167694_, Vec3 m_167700_, Vec3 m_167699_, Vec3 m_167698_) {
    }
}
