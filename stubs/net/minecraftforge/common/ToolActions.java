// Stand-in for Forge's ToolActions: only what weaponmaster uses.
package net.minecraftforge.common;

import java.util.Set;

public class ToolActions {
    public static final ToolAction FISHING_ROD_CAST = ToolAction.get("fishing_rod_cast");
    public static final Set<ToolAction> DEFAULT_FISHING_ROD_ACTIONS = Set.of(FISHING_ROD_CAST);
}
