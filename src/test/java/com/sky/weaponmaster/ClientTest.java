package com.sky.weaponmaster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ClientTest {
    private final Minecraft minecraft = Minecraft.m_91087_();

    @Test
    void clientSetupRegistersRenderersParticlesAndTheSkeletonLayer() {
        TestHost.get();
        for (ResourceLocation key : ForgeRegistries.ENTITY_TYPES.getKeys()) {
            if (!key.toString().startsWith("weaponmaster:")) continue;
            EntityRendererProvider<?> provider = EntityRenderers.PROVIDERS.get(ForgeRegistries.ENTITY_TYPES.getValue(key));
            assertNotNull(provider, key.toString());
            assertNotNull(provider.m_174009_(new EntityRendererProvider.Context()), key.toString());
        }
        assertInstanceOf(SliceHitParticles.Provider.class, RegisterParticleProvidersEvent.PROVIDERS.get(WeaponMaster.SLICE_HIT.get()).apply(null));
        assertInstanceOf(SweepMarkerParticle.Provider.class, RegisterParticleProvidersEvent.PROVIDERS.get(WeaponMaster.BLOCK_CUT.get()).apply(null));
    }

    @Test
    void theBookShowsItsPagesAndTheKitGivesTheChosenWeapon() {
        TestHost.give("weaponmaster:tutorial_book");
        TestHost.get().useItem(InteractionHand.MAIN_HAND);
        TutorialBookScreen book = assertInstanceOf(TutorialBookScreen.class, minecraft.f_91080_);
        assertTrue(book.pages.get(0).getString().startsWith("Welcome to Weapon Master!"));
        TestHost.give("weaponmaster:weapon_kit");
        TestHost.get().useItem(InteractionHand.MAIN_HAND);
        WeaponKitScreen kit = assertInstanceOf(WeaponKitScreen.class, minecraft.f_91080_);
        kit.m_6375_(kit.rapierButton.f_93620_ + 1, kit.rapierButton.f_93621_ + 1, 0);
        assertNull(minecraft.f_91080_);
        assertEquals(WeaponMaster.PRECISEWEP.get(), TestHost.get().player.m_21205_().m_41720_());
    }

    @Test
    void theWorkstationScreenOpensAndConfirmCommitsTheNewName() {
        IntegratedServer host = TestHost.get();
        TestHost.give("weaponmaster:sword");
        BlockPos pos = new BlockPos(12, 64, 12);
        BlockState state = WeaponMaster.WORKSTATION.get().m_49966_().m_61124_(WorkStationBlock.CONTROLLER, true);
        for (Level level : new Level[]{host.level, host.clientLevel}) level.m_7731_(pos, state, 3);
        WeaponMaster.WORKSTATION.get().m_6227_(state, host.level, pos, host.player, InteractionHand.MAIN_HAND, null);
        WorkStationScreen screen = assertInstanceOf(WorkStationScreen.class, minecraft.f_91080_);
        host.player.f_36096_.m_7648_(host.player, 28);
        host.clientPlayer.f_36096_.m_7648_(host.clientPlayer, 28);
        screen.m_6375_(screen.name.f_93620_ + 1, screen.name.f_93621_ + 1, 0);
        "Excalibur".chars().forEach(c -> screen.m_5534_((char) c, 0));
        screen.m_6375_(screen.name.f_93620_ + 98, screen.name.f_93621_ + 79, 0);
        WorkStationMenu menu = (WorkStationMenu) host.player.f_36096_;
        assertTrue(menu.container.m_8020_(0).m_41783_().m_128469_("display").m_128461_("Name").contains("Excalibur"));
        screen.m_7379_();
        host.player.m_6915_();
        for (Level level : new Level[]{host.level, host.clientLevel}) level.m_46961_(pos, false);
    }
}
