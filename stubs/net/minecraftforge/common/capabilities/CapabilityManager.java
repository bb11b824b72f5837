// Stand-in for Forge's CapabilityManager: only what weaponmaster uses.
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

public class CapabilityManager {
    private static final Map<String, Capability<?>> CAPS = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> Capability<T> get(CapabilityToken<T> type) {
        return (Capability<T>) get(type.getType());
    }

    static Capability<?> get(String name) {
        return CAPS.computeIfAbsent(name, n -> new Capability<>());
    }
}
