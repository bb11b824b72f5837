// Stand-in for Forge's ForgeRenderTypes: only what weaponmaster uses.
package net.minecraftforge.client;

import net.minecraft.client.renderer.RenderType;

public enum ForgeRenderTypes {
    ITEM_UNSORTED_TRANSLUCENT,
    ITEM_UNSORTED_UNLIT_TRANSLUCENT;

    private final RenderType type = new RenderType();

    public RenderType get() {
        return type;
    }
}
