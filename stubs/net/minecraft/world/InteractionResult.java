// Stand-in for Minecraft's InteractionResult: only what weaponmaster uses.
package net.minecraft.world;

public enum InteractionResult {
    /**
     * Minecraft has two consuming results between SUCCESS and PASS, so ordinals differ.
     */
    SUCCESS, PASS, FAIL
}
