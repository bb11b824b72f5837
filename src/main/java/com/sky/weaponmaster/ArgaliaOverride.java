/*
 * Chooses the baked model for each weapon stack at render time. Stacks without a WeaponID are
 * passed to the wrapped overrides. Phantom stacks share one phantom model that is baked on first
 * use. Every other stack gets a model baked from its part list, cached under its id and part list.
 */
package com.sky.weaponmaster;

import com.sky.weaponmaster.models.MultiModel;

import java.util.HashMap;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.Material;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.client.resources.model.ModelState;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.model.geometry.IGeometryBakingContext;

public class ArgaliaOverride extends ItemOverrides {
    private static final ResourceLocation MODEL_LOCATION = new ResourceLocation("weaponmaster", "multi_model");
    /**
     * Cache of baked weapon models keyed by WeaponID followed by the PartList compound's string
     * form; entries are added on first use and never removed here.
     */
    private final HashMap<String, BakedModel> bakedParts = new HashMap<String, BakedModel>();
    private final ItemOverrides overrides;
    private final ModelBakery baker;
    private final IGeometryBakingContext context;
    private final MultiModel model;
    /**
     * Set once at construction; when true, every stack with a WeaponID renders as the phantom
     * model, whatever its status flag says.
     */
    private final boolean isPhantom;
    private BakedModel phantom;

    public ArgaliaOverride(ItemOverrides overrides, ModelBakery baker, IGeometryBakingContext context,
            MultiModel model, boolean isPhantom) {
        this.overrides = overrides;
        this.baker = baker;
        this.context = context;
        this.model = model;
        this.isPhantom = isPhantom;
    }

    @Override
    public BakedModel m_173464_(BakedModel original, ItemStack stack, ClientLevel level, LivingEntity entity,
            int seed) {
        CompoundTag tag = stack.m_41783_();

        if (tag == null || !tag.m_128441_("WeaponID")) {
            return overrides.m_173464_(original, stack, level, entity, seed);
        }
        if (isPhantom || tag.m_128471_("PhanToolStatus")) {
            if (phantom == null) {
                phantom = bake(new MultiModel(true));
            }
            return phantom;
        }
        // Two stacks with the same id and an equal part list share one key, so the model is baked
        // only on the first miss. A change to any part changes the key and triggers a new bake.
        return bakedParts.computeIfAbsent(tag.m_128461_("WeaponID") + tag.m_128469_("PartList"),
                key -> bake(model.ofItem(stack)));
    }

    private BakedModel bake(MultiModel unbaked) {
        // Every bake uses the same context, baker, model location and an empty ModelState, and
        // hands this override in as the overrides argument.
        return unbaked.bake(context, baker, Material::m_119204_, new ModelState() {}, this, MODEL_LOCATION);
    }
}
