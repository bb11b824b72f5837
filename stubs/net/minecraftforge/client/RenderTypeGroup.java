// Stand-in for Forge's RenderTypeGroup: only what weaponmaster uses.
package net.minecraftforge.client;

import net.minecraft.client.renderer.RenderType;

public record RenderTypeGroup(RenderType block, RenderType entity) {
}
