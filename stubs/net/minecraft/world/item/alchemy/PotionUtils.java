// Stand-in for Minecraft's PotionUtils: only what weaponmaster uses.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

public class PotionUtils {
    /**
     * Reads only the Potion id; custom effects stored on the stack are ignored, unlike Minecraft.
     */
    public static List<MobEffectInstance> m_43547_(ItemStack stack) {
        Potion p = stack.m_41783_() == null ? null : Potions.BY_ID.get(new ResourceLocation(stack.m_41783_().m_128461_("Potion")));
        return p == null ? new ArrayList<>() : new ArrayList<>(p.effects);
    }

    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        for (Map.Entry<ResourceLocation, Potion> e : Potions.BY_ID.entrySet())
            if (e.getValue() == potion) stack.m_41784_().m_128359_("Potion", e.getKey().toString());
        return stack;
    }
}
