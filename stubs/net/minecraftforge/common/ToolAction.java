// Stand-in for Forge's ToolAction: only what weaponmaster uses.
package net.minecraftforge.common;

import java.util.HashMap;
import java.util.Map;

public class ToolAction {
    private static final Map<String, ToolAction> ACTIONS = new HashMap<>();

    public static ToolAction get(String name) {
        return ACTIONS.computeIfAbsent(name, n -> new ToolAction());
    }
}
