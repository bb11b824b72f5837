// Stand-in for Minecraft's FormattedCharSequence: only what weaponmaster uses.
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence {
    FormattedCharSequence f_13691_ = () -> "";

    /**
     * Minecraft's interface feeds styled characters to a sink instead of returning a string.
     */
    String getString();
}
