/*
 * Shared base for the thrown grenades: each m_8119_ counts down a fuse, routes block hits found by
 * ProjectileUtil.m_37294_ into m_8060_, and calls the abstract explode() whenever the fuse is at
 * or below zero. Subclasses that reset the fuse inside explode() therefore get repeated stages.
 * The class also holds the static entity-type registry objects, their client renderers and a pick
 * among grenade types weighted by each subclass's rarity. typeReg must run before register or
 * getRandomGrenade, because both call get() on fields that stay null until then.
 */
package com.sky.weaponmaster.entity.grenades;

import com.google.common.collect.ImmutableSet;
import com.sky.weaponmaster.entity.FakeFallingAnvilProj;
import com.sky.weaponmaster.entity.FakeFallingAnvilProjRenderer;

import java.util.ArrayList;
import java.util.NavigableMap;
import java.util.TreeMap;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public abstract class GenericGrenadeProj extends ThrowableItemProjectile {
    /**
     * Drops by one on each m_8119_, and explode() is called whenever it is at or below zero. 1200
     * applies when a subclass sets nothing, and the value is saved under the tag key Life.
     */
    public int fuse = 1200;
    /**
     * Weight in RandomCollection; zero or a negative value excludes the type from
     * getRandomGrenade.
     */
    protected float rarity = 1.0F;

    /**
     * Passed with the hit face to m_231075_ on each bounce; the subclasses shown use values from 0
     * to 0.5.
     */
    public double bounciness = 0.4;
    /**
     * Multiplier applied to the look direction in launch(); FastballGrenadeProj raises it to 4.2.
     */
    public double launchPower = 1.2;

    /**
     * Null until typeReg assigns them, yet register and getRandomGrenade call get() on these.
     */
    public static RegistryObject<EntityType<WormsGrenadeProj>> WORMGRENADEPROJ;
    public static RegistryObject<EntityType<FastballGrenadeProj>> FASTBALLGRENADEPROJ;
    public static RegistryObject<EntityType<ImpactGrenadeProj>> IMPACTGRENADEPROJ;
    public static RegistryObject<EntityType<HandGrenadeProj>> HANDGRENADEPROJ;
    public static RegistryObject<EntityType<HolyHandGrenadeProj>> HOLYHANDGRENADEPROJ;
    public static RegistryObject<EntityType<IgnisGrenadeProj>> IGNISGRENADEPROJ;
    public static RegistryObject<EntityType<IgnisFlareProj>> IGNISFLAREPROJ;
    public static RegistryObject<EntityType<AnvilGrenadeProj>> ANVILGRENADEPROJ;
    public static RegistryObject<EntityType<FakeFallingAnvilProj>> FAKEANVILPROJ;
    public static RegistryObject<EntityType<WitcheryGrenadeProj>> WITCHERYGRENADEPROJ;
    public static RegistryObject<EntityType<MadWitchGrenadeProj>> MADWITCHGRENADEPROJ;
    public static RegistryObject<EntityType<AwfulMercsAceGrenadeProj>> AWFULMERCSACEGRENADEPROJ;
    public static RegistryObject<EntityType<FireworkGrenadeProj>> FIREWORKGRENADEPROJ;

    public GenericGrenadeProj(EntityType<? extends ThrowableItemProjectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    @Override
    protected void m_8060_(BlockHitResult pResult) {
        doBounce(pResult);
        super.m_8060_(pResult);
    }
    /**
     * Scales the current vector by 1.05 first, then hands it to m_231075_ with the hit face from
     * m_82434_ and bounciness, and the result replaces the vector. Anvil, AwfulMercsAce, Firework
     * and Hand grenades reach this through super.m_8060_ before their own post-bounce changes.
     */
    public void doBounce(BlockHitResult pResult){
        this.m_20256_(this.m_20184_().m_82490_(1.05).m_231075_(pResult.m_82434_(), bounciness));
    }

    /**
     * Only fuse is written, under the key Life, and m_7378_ reads the same key back, so a reloaded
     * grenade keeps its countdown.
     */
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        pCompound.m_128405_("Life", this.fuse);
    }

    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        this.fuse = pCompound.m_128451_("Life");
    }

    public void m_8119_() {
        // The parent update runs before the fuse drops, so a fuse of 1 reaches 0 and explodes in
        // this same call.
        super.m_8119_();

        --this.fuse;
        // Looks for a hit along the current path, filtered by m_5603_; only BLOCK results are
        // acted on here, and entity results are ignored in this method.
        HitResult hitresult = ProjectileUtil.m_37294_(this, (entity) -> {
            return this.m_5603_(entity);
        });
        if (hitresult.m_6662_() == HitResult.Type.BLOCK) {
            this.m_8060_((BlockHitResult)hitresult);
        }

        // This check repeats: if explode() neither removes the grenade nor raises fuse, it is
        // called again on the next m_8119_.
        if (this.fuse <= 0) {
            explode();
        }

    }
    /**
     * Replaces the vector with lookDir times launchPower; with a unit-length lookDir the starting
     * speed equals launchPower, for example 1.2 by default.
     */
    public void launch(Vec3 lookDir){
        this.m_20256_(lookDir.m_82490_(this.launchPower));
    }

    protected abstract void explode();
    
    public static ArrayList<EntityType<GenericGrenadeProj>> grenades = new ArrayList<>(); 
    public static void typeReg(DeferredRegister<EntityType<?>> ENTITY_TYPES){
        // Each type is registered under an ability_ name with MobCategory.MISC. m_20699_ gets 0.2
        // by 0.2 for seven types, 0.3 by 0.2 for the flare and 0.8 by 0.8 from the fake anvil
        // onward. The suppliers defer building each type until the DeferredRegister runs them.
        WORMGRENADEPROJ = ENTITY_TYPES.register("ability_worms_grenade", () -> EntityType.Builder.<WormsGrenadeProj>m_20704_(WormsGrenadeProj::new, MobCategory.MISC).m_20699_(0.2f, 0.2f).m_20712_("ability_worms_grenade"));
        FASTBALLGRENADEPROJ = ENTITY_TYPES.register("ability_fastball_grenade", () -> EntityType.Builder.<FastballGrenadeProj>m_20704_(FastballGrenadeProj::new, MobCategory.MISC).m_20699_(0.2f, 0.2f).m_20712_("ability_fastball_grenade"));
        IMPACTGRENADEPROJ = ENTITY_TYPES.register("ability_impact_grenade", () -> EntityType.Builder.<ImpactGrenadeProj>m_20704_(ImpactGrenadeProj::new, MobCategory.MISC).m_20699_(0.2f, 0.2f).m_20712_("ability_impact_grenade"));
        HANDGRENADEPROJ = ENTITY_TYPES.register("ability_hand_grenade", () -> EntityType.Builder.<HandGrenadeProj>m_20704_(HandGrenadeProj::new, MobCategory.MISC).m_20699_(0.2f, 0.2f).m_20712_("ability_hand_grenade"));
        HOLYHANDGRENADEPROJ = ENTITY_TYPES.register("ability_holy_hand_grenade", () -> EntityType.Builder.<HolyHandGrenadeProj>m_20704_(HolyHandGrenadeProj::new, MobCategory.MISC).m_20699_(0.2f, 0.2f).m_20712_("ability_holy_hand_grenade"));
        IGNISGRENADEPROJ = ENTITY_TYPES.register("ability_ignis_grenade", () -> EntityType.Builder.<IgnisGrenadeProj>m_20704_(IgnisGrenadeProj::new, MobCategory.MISC).m_20699_(0.2f, 0.2f).m_20712_("ability_ignis_grenade"));
        IGNISFLAREPROJ = ENTITY_TYPES.register("ability_ignisflare_proj", () -> EntityType.Builder.<IgnisFlareProj>m_20704_(IgnisFlareProj::new, MobCategory.MISC).m_20699_(0.3f, 0.2f).m_20712_("ability_ignisflare_proj"));
        ANVILGRENADEPROJ = ENTITY_TYPES.register("ability_anvil_grenade", () -> EntityType.Builder.<AnvilGrenadeProj>m_20704_(AnvilGrenadeProj::new, MobCategory.MISC).m_20699_(0.2f, 0.2f).m_20712_("ability_anvil_grenade"));
        FAKEANVILPROJ = ENTITY_TYPES.register("ability_fakeanvil_proj", () -> EntityType.Builder.<FakeFallingAnvilProj>m_20704_(FakeFallingAnvilProj::new, MobCategory.MISC).m_20699_(0.8f, 0.8f).m_20712_("ability_fakeanvil_proj"));
        WITCHERYGRENADEPROJ = ENTITY_TYPES.register("ability_witchery_grenade", () -> EntityType.Builder.<WitcheryGrenadeProj>m_20704_(WitcheryGrenadeProj::new, MobCategory.MISC).m_20699_(0.8f, 0.8f).m_20712_("ability_witchery_grenade"));
        MADWITCHGRENADEPROJ = ENTITY_TYPES.register("ability_madwitch_grenade", () -> EntityType.Builder.<MadWitchGrenadeProj>m_20704_(MadWitchGrenadeProj::new, MobCategory.MISC).m_20699_(0.8f, 0.8f).m_20712_("ability_madwitch_grenade"));
        AWFULMERCSACEGRENADEPROJ = ENTITY_TYPES.register("ability_awfulmercsace_grenade", () -> EntityType.Builder.<AwfulMercsAceGrenadeProj>m_20704_(AwfulMercsAceGrenadeProj::new, MobCategory.MISC).m_20699_(0.8f, 0.8f).m_20712_("ability_awfulmercsace_grenade"));
        FIREWORKGRENADEPROJ = ENTITY_TYPES.register("ability_firework_grenade", () -> EntityType.Builder.<FireworkGrenadeProj>m_20704_(FireworkGrenadeProj::new, MobCategory.MISC).m_20699_(0.8f, 0.8f).m_20712_("ability_firework_grenade"));
    }
    /**
     * Client setup that binds a renderer to each registered type; every type uses
     * ThrownItemRenderer except the fake anvil, which gets FakeFallingAnvilProjRenderer.
     */
    public static void register(final FMLClientSetupEvent event){
        EntityRenderers.m_174036_(WORMGRENADEPROJ.get(), ThrownItemRenderer::new);
        EntityRenderers.m_174036_(FASTBALLGRENADEPROJ.get(), ThrownItemRenderer::new);
        EntityRenderers.m_174036_(IMPACTGRENADEPROJ.get(), ThrownItemRenderer::new);
        EntityRenderers.m_174036_(HANDGRENADEPROJ.get(), ThrownItemRenderer::new);
        EntityRenderers.m_174036_(HOLYHANDGRENADEPROJ.get(), ThrownItemRenderer::new);
        EntityRenderers.m_174036_(IGNISGRENADEPROJ.get(), ThrownItemRenderer::new);
        EntityRenderers.m_174036_(IGNISFLAREPROJ.get(), ThrownItemRenderer::new);
        EntityRenderers.m_174036_(ANVILGRENADEPROJ.get(), ThrownItemRenderer::new);
        EntityRenderers.m_174036_(FAKEANVILPROJ.get(), FakeFallingAnvilProjRenderer::new);
        EntityRenderers.m_174036_(WITCHERYGRENADEPROJ.get(), ThrownItemRenderer::new);
        EntityRenderers.m_174036_(MADWITCHGRENADEPROJ.get(), ThrownItemRenderer::new);
        EntityRenderers.m_174036_(AWFULMERCSACEGRENADEPROJ.get(), ThrownItemRenderer::new);
        EntityRenderers.m_174036_(FIREWORKGRENADEPROJ.get(), ThrownItemRenderer::new);
    }


    /**
     * Builds a fresh instance of ten of the thirteen registered types on every call and returns
     * one chosen by rarity weight. The ignis grenade, ignis flare and fake anvil types are never
     * candidates.
     */
    public static GenericGrenadeProj getRandomGrenade(Level level){
        RandomCollection grenadePick = new RandomCollection();
        grenadePick.add(new WormsGrenadeProj(WORMGRENADEPROJ.get(),level));
        grenadePick.add(new FastballGrenadeProj(FASTBALLGRENADEPROJ.get(),level));
        grenadePick.add(new ImpactGrenadeProj(IMPACTGRENADEPROJ.get(),level));
        grenadePick.add(new HandGrenadeProj(HANDGRENADEPROJ.get(),level));
        grenadePick.add(new HolyHandGrenadeProj(HOLYHANDGRENADEPROJ.get(),level));
        grenadePick.add(new AnvilGrenadeProj(ANVILGRENADEPROJ.get(),level));
        grenadePick.add(new WitcheryGrenadeProj(WITCHERYGRENADEPROJ.get(),level));
        grenadePick.add(new MadWitchGrenadeProj(MADWITCHGRENADEPROJ.get(),level));
        grenadePick.add(new AwfulMercsAceGrenadeProj(AWFULMERCSACEGRENADEPROJ.get(),level));
        grenadePick.add(new FireworkGrenadeProj(FIREWORKGRENADEPROJ.get(),level));

        return grenadePick.next(level.f_46441_);
    }

    /**
     * Weighted picker keyed by running totals: each added grenade owns the span between the
     * previous total and the new one, so its chance is its rarity divided by the sum of all
     * rarities.
     */
    private static class RandomCollection {
        private final NavigableMap<Float, GenericGrenadeProj> map = new TreeMap<Float, GenericGrenadeProj>();
        private float total = 0;

        public RandomCollection() {
        }

        public RandomCollection add(GenericGrenadeProj result) {
            float weight = result.rarity;
            // Skipping non-positive weights keeps the keys strictly increasing and stops a
            // repeated total from overwriting an earlier entry in the map.
            if(weight<=0) return this;
            total += weight;
            map.put(total, result);
            return this;
        }

        public GenericGrenadeProj next(RandomSource rand) {
            // Scales a level random value by total and takes the first key strictly above it. With
            // weights 0.5 then 1.0 the keys are 0.5 and 1.5, so a value of 0.3 picks the first
            // grenade and 0.7 picks the second.
            float value = (float) (rand.m_188500_() * total);
            return map.higherEntry(value).getValue();
        }
    }

    /**
     * EntityType subtype fixed to GenericGrenadeProj; its constructor forwards all ten arguments
     * unchanged.
     */
    private static class GrenadeProjType extends EntityType<GenericGrenadeProj>{

        public GrenadeProjType(EntityFactory<GenericGrenadeProj> pFactory, MobCategory pCategory, boolean pSerialize, boolean pSummon, boolean pFireImmune, boolean pCanSpawnFarFromPlayer, ImmutableSet<Block> pImmuneTo, EntityDimensions pDimensions, int pClientTrackingRange, int pUpdateInterval) {
            super(pFactory, pCategory, pSerialize, pSummon, pFireImmune, pCanSpawnFarFromPlayer, pImmuneTo, pDimensions, pClientTrackingRange, pUpdateInterval);
        }
    }
}
