// Stand-in for Minecraft's KeyMapping: only what weaponmaster uses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final InputConstants.Key key;

    public KeyMapping(String name, int keyCode, String category) {
        key = new InputConstants.Key(keyCode);
    }

    public boolean isActiveAndMatches(InputConstants.Key k) {
        return key.equals(k);
    }
}
