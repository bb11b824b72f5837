// Stand-in for Minecraft's EnchantmentHelper: only what weaponmaster uses.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        Map<Enchantment, Integer> map = new LinkedHashMap<>();
        if (stack.m_41783_() != null)
            for (Tag t : stack.m_41783_().m_128437_("Enchantments", 10)) {
                CompoundTag e = (CompoundTag) t;
                map.put(Enchantment.BY_ID.computeIfAbsent(e.m_128461_("id"), id -> new Enchantment(id) {}), e.m_128451_("lvl"));
            }
        return map;
    }

    public static void m_44865_(Map<Enchantment, Integer> map, ItemStack stack) {
        ListTag list = new ListTag();
        map.forEach((ench, lvl) -> {
            CompoundTag e = new CompoundTag();
            e.m_128359_("id", ench.id);
            e.m_128376_("lvl", lvl.shortValue());
            list.add(e);
        });
        if (list.isEmpty()) stack.m_41749_("Enchantments");
        else stack.m_41784_().m_128365_("Enchantments", list);
    }

    /**
     * Both post-hit hooks do nothing in this stub; Minecraft runs each enchantment's hurt and
     * damage callbacks here, such as Thorns.
     */
    public static void m_44823_(LivingEntity target, Entity attacker) {}

    public static void m_44896_(LivingEntity attacker, Entity target) {}
}
