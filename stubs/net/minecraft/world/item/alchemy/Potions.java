// Stand-in for Minecraft's Potions: only what weaponmaster uses.
package net.minecraft.world.item.alchemy;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public class Potions {
    public static final Map<ResourceLocation, Potion> BY_ID = new LinkedHashMap<>();
    public static final Potion f_43599_ = reg("water");
    /**
     * strong_healing, harming and strong_poison carry no effects here, unlike Minecraft, where
     * they give instant health, instant damage and poison.
     */
    public static final Potion f_43581_ = reg("strong_healing");
    public static final Potion f_43582_ = reg("harming");
    public static final Potion f_43586_ = reg("strong_poison");
    public static final Potion f_43593_ = reg("weakness", new MobEffectInstance(MobEffects.f_19613_, 1800, 0));
    public static final Potion f_43594_ = reg("long_weakness", new MobEffectInstance(MobEffects.f_19613_, 4800, 0));
    public static final Potion f_43615_ = reg("slowness", new MobEffectInstance(MobEffects.f_19597_, 1800, 0));
    public static final Potion f_43616_ = reg("long_slowness", new MobEffectInstance(MobEffects.f_19597_, 4800, 0));
    public static final Potion f_43617_ = reg("strong_slowness", new MobEffectInstance(MobEffects.f_19597_, 400, 3));

    private static Potion reg(String id, MobEffectInstance... effects) {
        Potion p = new Potion(effects);
        BY_ID.put(new ResourceLocation(id), p);
        return p;
    }
}
