// Stand-in for Forge's FMLCommonSetupEvent: only what weaponmaster uses.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
}
