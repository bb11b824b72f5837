// Stand-in for Forge's ForgeGui: only what weaponmaster uses.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.gui.GuiComponent;

public class ForgeGui extends GuiComponent {
}
