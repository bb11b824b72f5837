// Stand-in for Minecraft's Property: only what weaponmaster uses.
package net.minecraft.world.level.block.state.properties;

public abstract class Property<T extends Comparable<T>> {
    public final T first;

    protected Property(String name, T first) {
        this.first = first;
    }
}
