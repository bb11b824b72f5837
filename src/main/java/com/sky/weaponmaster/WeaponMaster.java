/*
 * Mod entry point that declares deferred registers and registry objects for items, blocks, a block
 * entity, a menu, entities, effects, sounds and particles. The constructor attaches them to the
 * mod bus, adds setup listeners and registers configs. Nested subscriber classes handle
 * client-only mod-bus setup (particles, model layer, geometry loader, workstation model wrapping,
 * HUD bars) and client tooltip replacement. They also handle common game events: capability
 * attach, clone and backup, kept weapons on death, parry and shield damage, capability ticking,
 * the client-side dash and rewind trail, and commands.
 */
package com.sky.weaponmaster;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.sky.weaponmaster.capabilities.PlayerLevelBackupData;
import com.sky.weaponmaster.capabilities.PlayerLevelCapability;
import com.sky.weaponmaster.capabilities.PlayerLevelCapabilityProvider;
import com.sky.weaponmaster.commands.AddExpCommand;
import com.sky.weaponmaster.commands.AutoLootCommand;
import com.sky.weaponmaster.commands.DumpWeaponDataCommand;
import com.sky.weaponmaster.commands.SetAbilityCommand;
import com.sky.weaponmaster.commands.SetPassiveCommand;
import com.sky.weaponmaster.commands.SwapPartCommand;
import com.sky.weaponmaster.commands.animLoadCommand;
import com.sky.weaponmaster.commands.animTestCommand;
import com.sky.weaponmaster.datas.Abilities;
import com.sky.weaponmaster.datas.Parts;
import com.sky.weaponmaster.datas.Passives;
import com.sky.weaponmaster.effect.BleedEffect;
import com.sky.weaponmaster.effect.CrushedEffect;
import com.sky.weaponmaster.effect.ElixrEffect;
import com.sky.weaponmaster.effect.FerrousRotEffect;
import com.sky.weaponmaster.effect.LaunchedEffect;
import com.sky.weaponmaster.entity.AhviProj;
import com.sky.weaponmaster.entity.AhviProjRender;
import com.sky.weaponmaster.entity.BusterProj;
import com.sky.weaponmaster.entity.BusterProjRender;
import com.sky.weaponmaster.entity.CounterslashProj;
import com.sky.weaponmaster.entity.CounterslashProjRender;
import com.sky.weaponmaster.entity.FriendlySkeletonEntity;
import com.sky.weaponmaster.entity.FriendlySkeletonEntityRenderer;
import com.sky.weaponmaster.entity.SkeletonGrenadeProj;
import com.sky.weaponmaster.entity.ThrownSweeperWeaponProj;
import com.sky.weaponmaster.entity.ThrownSweeperWeaponProjRender;
import com.sky.weaponmaster.entity.ability.AbilityDashCloudDecorEntity;
import com.sky.weaponmaster.entity.ability.AbilityDashCloudDecorEntityRender;
import com.sky.weaponmaster.entity.ability.AbilityGroundCloudBigDecorEntity;
import com.sky.weaponmaster.entity.ability.AbilityGroundCloudBigDecorEntityRender;
import com.sky.weaponmaster.entity.ability.AbilityGroundCloudDecorEntity;
import com.sky.weaponmaster.entity.ability.AbilityGroundCloudDecorEntityRender;
import com.sky.weaponmaster.entity.ability.AbilityLevitateDecorEntity;
import com.sky.weaponmaster.entity.ability.AbilityLevitateEntityRender;
import com.sky.weaponmaster.entity.ability.AbilityRockWithOurClockDecorEntityRender;
import com.sky.weaponmaster.entity.grenades.GenericGrenadeProj;
import com.sky.weaponmaster.models.MultiModel;
import com.sky.weaponmaster.models.TheSkeleton;
import com.sky.weaponmaster.packets.ModMessages;
import com.sky.weaponmaster.packets.NoFallDamagePacket;
import com.sky.weaponmaster.packets.SetPlayerPosPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.model.geometry.IGeometryLoader;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(WeaponMaster.MODID)
public class WeaponMaster {
    public static final String MODID = "weaponmaster";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);
    /**
     * Assigned in clientSetup, so it stays null until then and on a dedicated server, where that
     * event does not fire.
     */
    public static Minecraft minecraft;
    /**
     * Built during static initialisation so the item properties below can reference it.
     */
    public static final ModCreativeTab ccustomTab = new ModCreativeTab(MODID);

    /**
     * Entries declared below resolve only after these registers are attached to the mod bus in the
     * constructor and the registry events run.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MODID);
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, MODID);
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);
    public static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, MODID);
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MODID);
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, MODID);

    public static final RegistryObject<SweeperWeapon> SWEEPWEP = ITEMS.register("sword", () -> new SweeperWeapon(60.0f, 3.0D, false, "sword", SweeperWeapon.ARCHETYPE.BROAD, weaponProperties()));
    public static final RegistryObject<SweeperWeapon> PRECISEWEP = ITEMS.register("rapier", () -> new SweeperWeapon(15.0f, 3.5D, true, "rapier", SweeperWeapon.ARCHETYPE.PRECISE, weaponProperties()));
    public static final RegistryObject<SweeperWeapon> MASSATTACKWEP = ITEMS.register("scythe", () -> new SweeperWeapon(80.0f, 3.5D, false, "scythe", SweeperWeapon.ARCHETYPE.SH_BROAD, weaponProperties()));
    public static final RegistryObject<SweeperWeapon> PTUESDAYWEP = ITEMS.register("polearm", () -> new SweeperWeapon(20.0f, 4.5D, true, "polearm", SweeperWeapon.ARCHETYPE.SH_PRECISE, weaponProperties()));
    public static final RegistryObject<Item> WEAPONKIT = ITEMS.register("weapon_kit", () -> new WeaponKit(new Item.Properties().m_41487_(1).m_41491_(ccustomTab)));
    public static final RegistryObject<Item> TAGLOCKKIT = ITEMS.register("taglock_kit", () -> new TaglockKit(new Item.Properties().m_41487_(1).m_41491_(ccustomTab)));
    public static final RegistryObject<Item> TUTORIALBOOK = ITEMS.register("tutorial_book", () -> new TutorialBook(new Item.Properties().m_41487_(1).m_41491_(ccustomTab)));

    public static final RegistryObject<Block> WORKSTATION = BLOCKS.register("workstation", () -> new WorkStationBlock(BlockBehaviour.Properties.m_60939_(Material.f_76279_).m_60978_(2.5f).m_60955_()));
    /**
     * WORKSTATION.get() runs inside the supplier at item registration, after Forge has registered
     * blocks.
     */
    public static final RegistryObject<Item> WORKSTATION_ITEM = ITEMS.register("workstation", () -> new BlockItem(WORKSTATION.get(), new Item.Properties().m_41491_(ccustomTab)));
    public static final RegistryObject<BlockEntityType<WorkStationTileEntity>> TE_WORKSTATION = BLOCK_ENTITIES.register("workstation", () -> BlockEntityType.Builder.m_155273_(WorkStationTileEntity::new, WORKSTATION.get()).m_58966_(null));
    /**
     * IForgeMenuType.create uses Forge's network factory, so the menu constructor also receives
     * the extra buffer sent when the menu opens.
     */
    public static final RegistryObject<MenuType<WorkStationMenu>> WORKSTATION_MENU = MENUS.register("workstation", () -> IForgeMenuType.create(WorkStationMenu::new));

    /**
     * Every entity type here goes through entity(), which fixes the MISC category; the two floats
     * are the hitbox width and height.
     */
    public static final RegistryObject<EntityType<AhviProj>> AHVIPROJ = entity("ahvi_proj", AhviProj::new, 0.5f, 0.5f);
    public static final RegistryObject<EntityType<BusterProj>> BUSTERPROJ = entity("buster_proj", BusterProj::new, 0.5f, 0.5f);
    public static final RegistryObject<EntityType<CounterslashProj>> COUNTERPROJ = entity("counterslash_proj", CounterslashProj::new, 0.5f, 0.5f);
    public static final RegistryObject<EntityType<ThrownSweeperWeaponProj>> THROWSWEPPROJ = entity("thrown_sweeper_weapon_proj", ThrownSweeperWeaponProj::new, 0.5f, 0.5f);
    public static final RegistryObject<EntityType<FriendlySkeletonEntity>> THESKELETONAPPEARSENTITY = entity("the_skeleton", FriendlySkeletonEntity::new, 0.6f, 1.99f);
    public static final RegistryObject<EntityType<SkeletonGrenadeProj>> SKELETONGRENADEPROJ = entity("ability_skeleton_grenade", SkeletonGrenadeProj::new, 0.2f, 0.2f);
    public static final RegistryObject<EntityType<AbilityGroundCloudDecorEntity>> ABILITYGROUNDCLOUDPROJ = entity("ability_ground_cloud", AbilityGroundCloudDecorEntity::new, 0.5f, 0.5f);
    public static final RegistryObject<EntityType<AbilityGroundCloudBigDecorEntity>> ABILITYGROUNDCLOUDBIGPROJ = entity("ability_ground_cloud_big", AbilityGroundCloudBigDecorEntity::new, 0.5f, 0.5f);
    public static final RegistryObject<EntityType<AbilityDashCloudDecorEntity>> ABILITYDASHCLOUDPROJ = entity("ability_dash_cloud", AbilityDashCloudDecorEntity::new, 0.5f, 0.5f);
    public static final RegistryObject<EntityType<AbilityLevitateDecorEntity>> ABILITYLEVITATEPROJ = entity("ability_levitate", AbilityLevitateDecorEntity::new, 0.5f, 0.5f);
    /**
     * Reuses the levitate entity class under its own id; clientSetup gives it a different
     * renderer.
     */
    public static final RegistryObject<EntityType<AbilityLevitateDecorEntity>> ABILITYREWINDPROJ = entity("ability_rewind", AbilityLevitateDecorEntity::new, 0.5f, 0.5f);

    /**
     * The integer after the category is the effect's RGB colour.
     */
    public static final RegistryObject<MobEffect> BLEED_EFFECT = MOB_EFFECTS.register("bleed", () -> new BleedEffect(MobEffectCategory.HARMFUL, 0x8A0303));
    public static final RegistryObject<MobEffect> CRUSH_EFFECT = MOB_EFFECTS.register("crushed", () -> new CrushedEffect(MobEffectCategory.HARMFUL, 0x6B6B6B));
    public static final RegistryObject<MobEffect> ELIXR_EFFECT = MOB_EFFECTS.register("elixr", () -> new ElixrEffect(MobEffectCategory.BENEFICIAL, 0xE0B0FF));
    public static final RegistryObject<MobEffect> FERROUS_ROT_EFFECT = MOB_EFFECTS.register("ferrous_rot", () -> new FerrousRotEffect(MobEffectCategory.HARMFUL, 0xA0522D));
    public static final RegistryObject<MobEffect> LAUNCH_EFFECT = MOB_EFFECTS.register("launched", () -> new LaunchedEffect(MobEffectCategory.NEUTRAL, 0xFFFFFF));

    /**
     * Each sound's resource location is MODID plus the same name used for registration.
     */
    public static final RegistryObject<SoundEvent> BACKPEDAL = sound("backpedal");
    public static final RegistryObject<SoundEvent> BLADECALLER_SUMMON = sound("bladecaller_summon");
    public static final RegistryObject<SoundEvent> BUSTERFLY = sound("busterfly");
    public static final RegistryObject<SoundEvent> BUSTERGRAB = sound("bustergrab");
    public static final RegistryObject<SoundEvent> BUSTERLAND = sound("busterland");
    public static final RegistryObject<SoundEvent> CROSS_END = sound("cross_end");
    public static final RegistryObject<SoundEvent> CROSS_START = sound("cross_start");
    public static final RegistryObject<SoundEvent> DEAL_MISS = sound("deal_miss");
    public static final RegistryObject<SoundEvent> DEAL_THROW = sound("deal_throw");
    public static final RegistryObject<SoundEvent> EJECT_GRAB = sound("eject_grab");
    public static final RegistryObject<SoundEvent> EJECT_SLAM = sound("eject_slam");
    public static final RegistryObject<SoundEvent> ELIXR_ACTIVATE = sound("elixr_activate");
    public static final RegistryObject<SoundEvent> ENERGY_BOUNCE = sound("energy_bounce");
    public static final RegistryObject<SoundEvent> EXCHANGE_WARP = sound("exchange_warp");
    public static final RegistryObject<SoundEvent> GRAVWELL_EJECT = sound("gravwell_eject");
    public static final RegistryObject<SoundEvent> GRAVWELL_PLAY = sound("gravwell_play");
    public static final RegistryObject<SoundEvent> GUNPOWDER_IGNITE = sound("gunpowder_ignite");
    public static final RegistryObject<SoundEvent> LANDMINE_BLAST = sound("landmine_blast");
    public static final RegistryObject<SoundEvent> LEVITATE = sound("levitate");
    public static final RegistryObject<SoundEvent> LUNGE = sound("lunge");
    public static final RegistryObject<SoundEvent> ONRUSH_CLICK = sound("onrush_click");
    public static final RegistryObject<SoundEvent> PARRY_START = sound("parry_start");
    public static final RegistryObject<SoundEvent> RESIST = sound("resist");
    public static final RegistryObject<SoundEvent> REVERB_SWING = sound("reverb_swing");
    public static final RegistryObject<SoundEvent> REWIND = sound("rewind");
    public static final RegistryObject<SoundEvent> RUSH = sound("rush");
    public static final RegistryObject<SoundEvent> RUSTWITCH_BELL = sound("rustwitch_bell");
    public static final RegistryObject<SoundEvent> SKELETON_GRENADE = sound("skeleton_grenade");
    public static final RegistryObject<SoundEvent> SWORD_SWING_HEAVY_HIT = sound("sword_swing_heavy_hit");
    public static final RegistryObject<SoundEvent> SWORD_SWING_HEAVY_MISS = sound("sword_swing_heavy_miss");
    public static final RegistryObject<SoundEvent> SWORD_SWING_HIT = sound("sword_swing_hit");
    public static final RegistryObject<SoundEvent> SWORD_SWING_MISS = sound("sword_swing_miss");
    public static final RegistryObject<SoundEvent> WEAPON_BREAK = sound("weapon_break");
    public static final RegistryObject<SoundEvent> WEAPON_LEVEL = sound("weapon_level");

    public static final RegistryObject<SimpleParticleType> SLICE_HIT = PARTICLE_TYPES.register("slice_hit", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> BLOCK_CUT = PARTICLE_TYPES.register("block_cut", () -> new SimpleParticleType(true));

    /**
     * GenericGrenadeProj.typeReg adds its entries to ENTITY_TYPES before that register is
     * attached, so they are registered along with the others.
     */
    public WeaponMaster() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        GenericGrenadeProj.typeReg(ENTITY_TYPES);
        ITEMS.register(bus);
        BLOCKS.register(bus);
        BLOCK_ENTITIES.register(bus);
        MENUS.register(bus);
        ENTITY_TYPES.register(bus);
        MOB_EFFECTS.register(bus);
        SOUND_EVENTS.register(bus);
        PARTICLE_TYPES.register(bus);
        // These listeners are attached to the mod bus, not the game bus.
        bus.addListener(this::entityAttributes);
        bus.addListener(this::registerCapabilities);
        bus.addListener(this::clientSetup);

        // The common and client specs back the RuniaConf values that the handlers below read at
        // run time.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, RuniaConf.globalSpec);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, RuniaConf.clientSpec);

        ModMessages.register();
        Abilities.createAbilities();
        Passives.createPassives();
        Parts.createWeaponAppeanceData();
        FriendlySkeletonEntity.poplateGatchaTable();
        UnlockCondition.setupRefelctions();
    }

    /**
     * The properties the weapons share; the kits and book build the same chain inline.
     */
    private static Item.Properties weaponProperties() {
        return new Item.Properties().m_41487_(1).m_41491_(ccustomTab);
    }

    private static <T extends Entity> RegistryObject<EntityType<T>> entity(String name, EntityType.EntityFactory<T> factory, float width, float height) {
        return ENTITY_TYPES.register(name, () -> EntityType.Builder.<T>m_20704_(factory, MobCategory.MISC).m_20699_(width, height).m_20712_(name));
    }

    private static RegistryObject<SoundEvent> sound(String name) {
        return SOUND_EVENTS.register(name, () -> new SoundEvent(new ResourceLocation(MODID, name)));
    }

    private void entityAttributes(EntityAttributeCreationEvent event) {
        // Attributes must be supplied for a living entity type. The skeleton gets its set here
        // with base values 20, 0.3 and 3.
        event.put(THESKELETONAPPEARSENTITY.get(), Mob.m_21552_().m_22268_(Attributes.f_22276_, 20.0D).m_22268_(Attributes.f_22279_, 0.3D).m_22268_(Attributes.f_22281_, 3.0D).m_22265_());
    }

    private void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.register(PlayerLevelCapability.class);
    }

    private void clientSetup(FMLClientSetupEvent event) {
        minecraft = Minecraft.m_91087_();
        GenericGrenadeProj.register(event);
        EntityRenderers.m_174036_(AHVIPROJ.get(), AhviProjRender::new);
        EntityRenderers.m_174036_(BUSTERPROJ.get(), BusterProjRender::new);
        EntityRenderers.m_174036_(COUNTERPROJ.get(), CounterslashProjRender::new);
        EntityRenderers.m_174036_(THROWSWEPPROJ.get(), ThrownSweeperWeaponProjRender::new);
        EntityRenderers.m_174036_(THESKELETONAPPEARSENTITY.get(), FriendlySkeletonEntityRenderer::new);
        // The skeleton grenade uses the vanilla thrown-item renderer instead of a custom one.
        EntityRenderers.m_174036_(SKELETONGRENADEPROJ.get(), ThrownItemRenderer::new);
        EntityRenderers.m_174036_(ABILITYGROUNDCLOUDPROJ.get(), AbilityGroundCloudDecorEntityRender::new);
        EntityRenderers.m_174036_(ABILITYGROUNDCLOUDBIGPROJ.get(), AbilityGroundCloudBigDecorEntityRender::new);
        EntityRenderers.m_174036_(ABILITYDASHCLOUDPROJ.get(), AbilityDashCloudDecorEntityRender::new);
        EntityRenderers.m_174036_(ABILITYLEVITATEPROJ.get(), AbilityLevitateEntityRender::new);
        EntityRenderers.m_174036_(ABILITYREWINDPROJ.get(), AbilityRockWithOurClockDecorEntityRender::new);
        MenuScreens.m_96206_(WORKSTATION_MENU.get(), WorkStationScreen::new);
        CustomTooltipRender.populatePresMap();
    }

    /**
     * Seeded Random, so the same seed always produces the same firework. Each of the 1 to 3
     * explosions gets a type 0-4, random flicker and trail flags, two colours and one fade colour,
     * each drawn below 0xFFFFFF. Flight is 1 to 3.
     */
    public static ItemStack assembleRandomFirework(int seed) {
        Random random = new Random(seed);
        ItemStack firework = new ItemStack(Items.f_42688_);
        CompoundTag fireworks = firework.m_41698_("Fireworks");
        ListTag explosions = new ListTag();
        int count = 1 + random.nextInt(3);
        for (int i = 0; i < count; i++) {
            CompoundTag explosion = new CompoundTag();
            explosion.m_128344_("Type", (byte) random.nextInt(5));
            explosion.m_128379_("Flicker", random.nextBoolean());
            explosion.m_128379_("Trail", random.nextBoolean());
            explosion.m_128385_("Colors", new int[]{random.nextInt(0xFFFFFF), random.nextInt(0xFFFFFF)});
            explosion.m_128385_("FadeColors", new int[]{random.nextInt(0xFFFFFF)});
            explosions.add(explosion);
        }
        fireworks.m_128365_("Explosions", explosions);
        fireworks.m_128344_("Flight", (byte) (1 + random.nextInt(3)));
        return firework;
    }

    /**
     * Client-only listeners on the mod bus.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void registerParticles(RegisterParticleProvidersEvent event) {
            event.register(SLICE_HIT.get(), SliceHitParticles.Provider::new);
            event.register(BLOCK_CUT.get(), SweepMarkerParticle.Provider::new);
        }

        @SubscribeEvent
        public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
            event.registerLayerDefinition(TheSkeleton.LAYER_LOCATION, TheSkeleton::createBodyLayer);
        }

        @SubscribeEvent
        public static void registerGeometryLoaders(ModelEvent.RegisterGeometryLoaders event) {
            // Every model JSON using the multi_model loader yields a non-phantom MultiModel,
            // whatever the JSON contains.
            event.register("multi_model", (IGeometryLoader<MultiModel>) (json, context) -> new MultiModel(false));
        }

        @SubscribeEvent
        public static void bakingCompleted(ModelEvent.BakingCompleted event) {
            // Wraps every workstation block-state model in WorkstationBlockModel. The key ending
            // in #inventory, used for the item, keeps its original model.
            event.getModels().replaceAll((key, model) -> key.toString().startsWith(MODID + ":workstation#") && !key.toString().endsWith("#inventory") ? new WorkstationBlockModel(model) : model);
        }

        @SubscribeEvent
        public static void registerOverlays(RegisterGuiOverlaysEvent event) {
            // Draws an ability cooldown bar and a second bar only while the local player's
            // main-hand item is a SweeperWeapon. Both positions are centred on screen and shifted
            // by client config offsets.
            event.registerAboveAll("weaponmaster_bars", (gui, poseStack, partialTick, width, height) -> {
                Player player = minecraft.f_91074_;
                ItemStack stack = player.m_21205_();
                if (stack.m_41720_() instanceof SweeperWeapon) {
                    // Binds the vanilla icons sheet, which drawBar's blits read their bar sprites
                    // from.
                    RenderSystem.m_157456_(0, new ResourceLocation("textures/gui/icons.png"));
                    String ability = stack.m_41784_().m_128461_(SweeperWeapon.ABILITY_ID);
                    // Fill is 1 minus cooldown over max. With cooldown 30 of max 120 the fill is
                    // 0.75. An ability with no entries falls back to 0 and 1, giving fill 1, which
                    // hides the bar.
                    player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).ifPresent(cap -> drawBar(gui, poseStack, width / 2 - 8 + RuniaConf.clientConfig.abilityBarXOffs.get(), height / 2 - 20 + RuniaConf.clientConfig.abilityBarYOffs.get(),
                            1.0f - cap.abilityCooldowns.getOrDefault(ability, 0) / (float) cap.abilityCooldownMax.getOrDefault(ability, 1)));
                    // The second bar sits 30 below centre, and its fill comes from the player's
                    // m_36403_ value at 0.
                    drawBar(gui, poseStack, width / 2 - 8 + RuniaConf.clientConfig.attackBarXOffs.get(), height / 2 + 30 + RuniaConf.clientConfig.attackBarYOffs.get(), player.m_36403_(0));
                }
            });
        }

        /**
         * A full bar (fill of 1 or more) is not drawn. Otherwise a 16x4 background is drawn, then
         * a foreground whose width is fill*17 truncated: fill 0.5 draws 8 pixels.
         */
        private static void drawBar(ForgeGui gui, PoseStack poseStack, int x, int y, float fill) {
            if (fill < 1.0f) {
                gui.m_93228_(poseStack, x, y, 36, 94, 16, 4);
                gui.m_93228_(poseStack, x, y, 52, 94, (int) (fill * 17.0f), 4);
            }
        }
    }

    /**
     * Client-only listener on the game bus.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static class ClientForgeEvents {
        @SubscribeEvent
        public static void renderTooltip(RenderTooltipEvent.Pre event) {
            // Cancelling after drawing the custom tooltip stops the vanilla one; it happens only
            // when the useCustomTooltips option is on.
            if (event.getItemStack().m_41720_() instanceof SweeperWeapon && RuniaConf.clientConfig.useCustomTooltips.get()) {
                CustomTooltipRender.renderCustomTooltip(event, event.getItemStack());
                event.setCanceled(true);
            }
        }
    }

    /**
     * Game-bus listeners on both sides, since no Dist is given.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class RegistryEventsForge {
        /**
         * localPlayerTick handles WARP separately; every other style is treated alike, as a
         * velocity push at the start of each tick.
         */
        public enum DashStyle { DASH, HOVER, WARP, ONRUSH }

        /**
         * One snapshot of the local player, taken at the end of each client tick, that a WARP dash
         * replays.
         */
        public static class WarpData {
            public Vec3 pos;
            public Vec3 impulse;
            public float health;
            public ResourceKey<Level> dim;
            public boolean grounded;
        }

        /**
         * Mutable static dash state; localPlayerTick reads it and counts dashTime down to 0.
         */
        public static int dashTime = 0;
        public static Vec3 dashDir = Vec3.f_82478_;
        public static DashStyle dashMethod = DashStyle.DASH;
        public static int onrushTimeCache = 0;
        public static Vec3 onrushDirCache = Vec3.f_82478_;
        public static boolean playRewind = true;
        /**
         * Newest snapshot first, capped at 101 entries by localPlayerTick.
         */
        public static List<WarpData> playerTrailer = new ArrayList<>();

        @SubscribeEvent
        public static void attachCapabilities(AttachCapabilitiesEvent<Entity> event) {
            if (event.getObject() instanceof Player) {
                event.addCapability(new ResourceLocation(MODID, "properties"), new PlayerLevelCapabilityProvider());
            }
        }

        @SubscribeEvent
        public static void playerClone(PlayerEvent.Clone event) {
            // The original player's capabilities are invalidated on death, so they are revived for
            // the copy into the new player and invalidated again afterwards.
            event.getOriginal().reviveCaps();
            event.getOriginal().getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).ifPresent(oldStore ->
                    event.getEntity().getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).ifPresent(newStore -> newStore.copyFrom(oldStore)));
            event.getOriginal().invalidateCaps();
            // On death, each inventory slot holding a SweeperWeapon is copied into the same slot
            // of the new player's inventory.
            if (event.isWasDeath()) {
                for (int i = 0; i < event.getOriginal().m_150109_().m_6643_(); i++) {
                    if (event.getOriginal().m_150109_().m_8020_(i).m_41720_() instanceof SweeperWeapon) {
                        event.getEntity().m_150109_().m_6836_(i, event.getOriginal().m_150109_().m_8020_(i));
                    }
                }
            }
        }

        @SubscribeEvent
        public static void playerDrops(LivingDropsEvent event) {
            // With keepOnDeath enabled, SweeperWeapon drops are removed from the drop list when
            // player.m_36356_ returns true for their stack.
            if (event.getEntity() instanceof Player player && RuniaConf.globalConfig.keepOnDeath.get()) {
                event.getDrops().removeIf(drop -> drop.m_32055_().m_41720_() instanceof SweeperWeapon && player.m_36356_(drop.m_32055_()));
            }
        }

        @SubscribeEvent
        public static void playerSave(PlayerEvent.SaveToFile event) {
            // On each player save, the capability is copied into a world-level record under
            // backupName and m_77762_ is called on it.
            event.getEntity().getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).ifPresent(cap -> {
                PlayerLevelBackupData backup = backup(event.getEntity());
                backup.impo(cap);
                backup.m_77762_();
            });
        }

        @SubscribeEvent
        public static void playerLogin(PlayerEvent.PlayerLoggedInEvent event) {
            Player player = event.getEntity();
            // Reads with only a loader, so backup may be null when no record exists yet; the null
            // check below covers that.
            PlayerLevelBackupData backup = player.m_20194_().m_129783_().m_8895_().m_164858_(PlayerLevelBackupData::load, backupName(player));
            player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).ifPresent(cap -> {
                // The backup is loaded only when its overall progress is at least the
                // capability's. A backup at 40% against a capability at 35% is restored; against
                // 50% the capability is kept. Equal values also restore.
                if (backup != null && backup.getProgressPercentAll() >= cap.getProgressPercentAll()) {
                    cap.loadNBTData(backup.m_7176_(new CompoundTag()));
                }
            });
            // A missing compound reads as a new tag not stored in the persistent data, so it is
            // written back below. The persisted tag keeps the joined flag across deaths, so the
            // book is given once per player.
            CompoundTag persisted = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
            if (!persisted.m_128471_(MODID + ":joined")) {
                persisted.m_128379_(MODID + ":joined", true);
                player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, persisted);
                if (RuniaConf.globalConfig.giveBook.get()) {
                    player.m_36356_(new ItemStack(TUTORIALBOOK.get()));
                }
            }
        }

        private static PlayerLevelBackupData backup(Player player) {
            // Passes both a loader and a constructor, so a record is returned even on the first
            // save.
            return player.m_20194_().m_129783_().m_8895_().m_164861_(PlayerLevelBackupData::load, PlayerLevelBackupData::new, backupName(player));
        }

        /**
         * Save and login both use this name, so they reach the same record.
         */
        private static String backupName(Player player) {
            return MODID + "_" + player.m_20148_();
        }

        @SubscribeEvent
        public static void playerAttacked(LivingAttackEvent event) {
            event.getEntity().getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).ifPresent(cap -> {
                // While parryTimer is positive, an attack is cancelled only when the source's
                // m_7639_ is non-null; sources where it is null still land.
                if (cap.parryTimer > 0 && event.getSource().m_7639_() != null) {
                    event.setCanceled(true);
                }
            });
        }

        @SubscribeEvent
        public static void playerHurt(LivingHurtEvent event) {
            event.getEntity().getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).ifPresent(cap -> {
                // Shield absorbs up to the damage amount. Shield 5 against damage 8 leaves shield
                // 0 and damage 3. Shield 10 against damage 4 leaves shield 6 and damage 0.
                if (cap.runicShield > 0) {
                    double absorbed = Math.min(cap.runicShield, event.getAmount());
                    cap.runicShield -= absorbed;
                    event.setAmount((float) (event.getAmount() - absorbed));
                    cap.updateRunicShield((Player) event.getEntity());
                }
            });
        }

        @SubscribeEvent
        public static void playerTick(TickEvent.PlayerTickEvent event) {
            // Runs once per tick on each side, at END. parryTimer counts down and is clamped at 0.
            if (event.phase == TickEvent.Phase.END) {
                event.player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).ifPresent(cap -> {
                    cap.cooldownTick(event);
                    cap.busterTick(event);
                    cap.ejectTick(event);
                    cap.parryTimer = Math.max(cap.parryTimer - 1, 0);
                });
            }
        }

        @SubscribeEvent
        public static void localPlayerTick(TickEvent.PlayerTickEvent event) {
            Player player = event.player;
            // Only the client's own player drives dash and trail state, since these statics
            // describe that one player.
            if (event.side != LogicalSide.CLIENT || player != minecraft.f_91074_) {
                return;
            }
            // At START, a non-WARP dash sets velocity to dashDir passed through m_82524_ with the
            // negated yaw in radians. Because of the pre-decrement, dashTime 3 applies the push
            // three times and sends NoFallDamagePacket on the third.
            if (event.phase == TickEvent.Phase.START) {
                if (dashTime > 0 && dashMethod != DashStyle.WARP) {
                    player.m_20256_(dashDir.m_82524_((float) -Math.toRadians(player.m_146908_())));
                    if (--dashTime == 0) {
                        ModMessages.sendToServer(new NoFallDamagePacket());
                    }
                }
                return;
            }
            // A WARP dash pops the newest snapshot each tick, so the player retraces the trail
            // backwards. The rewind sound starts once, and playRewind stays false afterwards. The
            // dash stops early if the trail is empty or the snapshot was taken in another
            // dimension.
            if (dashTime > 0 && dashMethod == DashStyle.WARP) {
                if (playRewind) {
                    playRewind = false;
                    RewindLoop loop = new RewindLoop(REWIND.get());
                    loop.fadeIn();
                    minecraft.m_91106_().m_120367_(loop);
                }
                WarpData data = playerTrailer.isEmpty() ? null : playerTrailer.remove(0);
                if (data == null || !data.dim.equals(player.f_19853_.m_46472_())) {
                    dashTime = 0;
                    return;
                }
                dashTime--;
                player.m_146884_(data.pos);
                player.m_20256_(data.impulse.m_82548_());
                // The client moves itself, then sends the same position to the server.
                ModMessages.sendToServer(new SetPlayerPosPacket(data.pos));
                // Returning here skips recording, so no new snapshots are added while warping and
                // the trail only drains.
                return;
            }
            WarpData data = new WarpData();
            data.pos = player.m_20182_();
            data.impulse = player.m_20184_();
            data.health = player.m_21223_();
            data.dim = player.f_19853_.m_46472_();
            data.grounded = player.m_20096_();
            playerTrailer.add(0, data);
            // After the 102nd insert the oldest entry is dropped, keeping 101 ticks, about five
            // seconds at 20 ticks per second. That bounds how far a WARP can rewind.
            if (playerTrailer.size() > 101) {
                playerTrailer.remove(101);
            }
        }

        @SubscribeEvent
        public static void registerCommands(RegisterCommandsEvent event) {
            // All commands are added to the dispatcher each time the command event fires.
            AddExpCommand.register(event.getDispatcher());
            AutoLootCommand.register(event.getDispatcher());
            DumpWeaponDataCommand.register(event.getDispatcher());
            SetAbilityCommand.register(event.getDispatcher());
            SetPassiveCommand.register(event.getDispatcher());
            SwapPartCommand.register(event.getDispatcher());
            animLoadCommand.register(event.getDispatcher());
            animTestCommand.register(event.getDispatcher());
        }
    }
}
