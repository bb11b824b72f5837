// Stand-in for Minecraft's InteractionResultHolder: only what weaponmaster uses.
package net.minecraft.world;

/**
 * Keeps neither result nor object, so all factories give alike holders, unlike Minecraft.
 */
public class InteractionResultHolder<T> {
    public static <T> InteractionResultHolder<T> m_19090_(T object) { return new InteractionResultHolder<>(); }

    public static <T> InteractionResultHolder<T> m_19098_(T object) { return new InteractionResultHolder<>(); }

    public static <T> InteractionResultHolder<T> m_19100_(T object) { return new InteractionResultHolder<>(); }
}
