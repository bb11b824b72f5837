// Stand-in for Minecraft's ItemTransforms: only what weaponmaster uses.
package net.minecraft.client.renderer.block.model;

public class ItemTransforms {
    public enum TransformType {
        /**
         * Only one transform type here; Minecraft defines several.
         */
        THIRD_PERSON_LEFT_HAND
    }
}
