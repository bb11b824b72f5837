// Stand-in for Forge's ToolAction: only what weaponmaster uses.
package net.minecraftforge.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ToolAction {
    private static final Map<String, ToolAction> ACTIONS = new ConcurrentHashMap<>();

    public static ToolAction get(String name) {
        return ACTIONS.computeIfAbsent(name, n -> new ToolAction());
    }
}
