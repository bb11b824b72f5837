// Stand-in for Minecraft's Enchantment: only what weaponmaster uses.
package net.minecraft.world.item.enchantment;

import java.util.HashMap;
import java.util.Map;

public abstract class Enchantment {
    static final Map<String, Enchantment> BY_ID = new HashMap<>();
    final String id;

    protected Enchantment(String id) { this.id = id; }

    public boolean m_6589_() { return id.contains("curse"); }
}
