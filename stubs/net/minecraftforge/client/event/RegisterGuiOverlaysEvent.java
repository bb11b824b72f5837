// Stand-in for Forge's RegisterGuiOverlaysEvent: only what weaponmaster uses.
package net.minecraftforge.client.event;

import java.util.HashMap;
import java.util.Map;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    public static final Map<String, IGuiOverlay> OVERLAYS = new HashMap<>();

    public void registerAboveAll(String id, IGuiOverlay overlay) { OVERLAYS.put(id, overlay); }
}
