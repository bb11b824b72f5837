// Stand-in for Minecraft's TagKey: only what weaponmaster uses.
package net.minecraft.tags;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public class TagKey<T> {
    /**
     * Membership is this set, empty until filled; Minecraft fills tags from loaded data.
     */
    public final Set<T> values = new HashSet<>();

    public TagKey(ResourceLocation location) {}
}
