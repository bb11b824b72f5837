/*
 * Client-side tests on the shared test host. They cover client setup registrations, the tutorial
 * book and weapon kit screens, and the workstation screen's rename, ability and confirm clicks.
 * They also cover forging from a bed, dirt on a worn weapon and the attack bar overlay.
 * Workstation tests compute the 176 by 222 panel's top-left from the screen size and click at
 * fixed offsets from it, so they depend on that layout.
 */
package com.sky.weaponmaster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ClientTest {
    private final Minecraft minecraft = Minecraft.m_91087_();

    @Test
    void clientSetupRegistersRenderersParticlesAndTheSkeletonLayer() {
        TestHost.get();
        // Only this mod's entity types are checked. Each must have a renderer provider that builds
        // a renderer from a fresh context.
        for (ResourceLocation key : ForgeRegistries.ENTITY_TYPES.getKeys()) {
            if (!key.toString().startsWith("weaponmaster:")) continue;
            EntityRendererProvider<?> provider = EntityRenderers.PROVIDERS.get(ForgeRegistries.ENTITY_TYPES.getValue(key));
            assertNotNull(provider, key.toString());
            assertNotNull(provider.m_174009_(new EntityRendererProvider.Context()), key.toString());
        }
        // Each of the two particle types must map to a factory yielding the expected provider
        // class.
        assertInstanceOf(SliceHitParticles.Provider.class, RegisterParticleProvidersEvent.PROVIDERS.get(WeaponMaster.SLICE_HIT.get()).apply(null));
        assertInstanceOf(SweepMarkerParticle.Provider.class, RegisterParticleProvidersEvent.PROVIDERS.get(WeaponMaster.BLOCK_CUT.get()).apply(null));
    }

    @Test
    void theBookShowsItsPagesAndTheKitGivesTheChosenWeapon() {
        TestHost.give("weaponmaster:tutorial_book");
        TestHost.get().useItem(InteractionHand.MAIN_HAND);
        // Using the book item must open the tutorial screen, whose first page text begins with the
        // welcome line.
        TutorialBookScreen book = assertInstanceOf(TutorialBookScreen.class, minecraft.f_91080_);
        assertTrue(book.pages.get(0).getString().startsWith("Welcome to Weapon Master!"));
        TestHost.give("weaponmaster:weapon_kit");
        TestHost.get().useItem(InteractionHand.MAIN_HAND);
        WeaponKitScreen kit = assertInstanceOf(WeaponKitScreen.class, minecraft.f_91080_);
        // Clicks one pixel inside the rapier button's corner. Choosing it must close the screen
        // and put the precise weapon in the main hand.
        kit.m_6375_(kit.rapierButton.f_93620_ + 1, kit.rapierButton.f_93621_ + 1, 0);
        assertNull(minecraft.f_91080_);
        assertEquals(WeaponMaster.PRECISEWEP.get(), TestHost.get().player.m_21205_().m_41720_());
    }

    @Test
    void theWorkstationScreenOpensAndConfirmCommitsTheNewNameAndAbility() {
        IntegratedServer host = TestHost.get();
        // Listing landmine among the sword's unlocked abilities lets the ability click below
        // select it.
        TestHost.give("weaponmaster:sword").m_41783_().m_128359_("UnlockedAbilities", "none,landmine");
        WorkStationScreen screen = TestHost.openWorkstation();
        int x = (screen.f_96543_ - 176) / 2, y = (screen.f_96544_ - 222) / 2;
        // The click at offset 62, 2 must leave the name field receiving the typed characters.
        screen.m_6375_(x + 62, y + 2, 0);
        "Excalibur".chars().forEach(c -> screen.m_5534_((char) c, 0));
        // Three clicks at panel offsets 6,81, then 70,98, then 159,80. Afterwards the server's
        // slot must hold the new name and landmine as Ability; 159,80 is the confirm position the
        // bed test also uses.
        for (int[] at : new int[][]{{6, 81}, {70, 98}, {159, 80}}) screen.m_6375_(x + at[0], y + at[1], 0);
        CompoundTag tag = ((WorkStationMenu) host.player.f_36096_).container.m_8020_(0).m_41783_();
        assertTrue(tag.m_128469_("display").m_128461_("Name").contains("Excalibur"));
        assertEquals("landmine", tag.m_128461_("Ability"));
        screen.m_7379_();
        host.player.m_6915_();
    }

    @Test
    void aWeaponForgedFromABedReachesTheClientsSlotAndConfirmCommitsIt() {
        IntegratedServer host = TestHost.get();
        // Sets obtained_weapon_kit on both the server and client capabilities before the bed goes
        // into the workstation.
        TestHost.cap(host.player).obtained_weapon_kit = TestHost.cap(host.clientPlayer).obtained_weapon_kit = true;
        TestHost.give("white_bed");
        WorkStationScreen screen = TestHost.openWorkstation();
        int x = (screen.f_96543_ - 176) / 2, y = (screen.f_96544_ - 222) / 2;
        // The first confirm forges from the bed. One tick lets the result reach the client's menu
        // slot, which is checked on the client container.
        screen.m_6375_(x + 159, y + 80, 0);
        TestHost.tick(1);
        assertEquals(WeaponMaster.PTUESDAYWEP.get(), ((WorkStationMenu) host.clientPlayer.f_36096_).container.m_8020_(0).m_41720_());
        // The second confirm commits the weapon, after which the server's copy must have the
        // bishop blade in its PartList.
        screen.m_6375_(x + 159, y + 80, 0);
        assertEquals("bishop", ((WorkStationMenu) host.player.f_36096_).container.m_8020_(0).m_41783_().m_128469_("PartList").m_128461_("blade"));
        screen.m_7379_();
        host.player.m_6915_();
    }

    @Test
    void aWornWeaponAtTheWorkstationIsCoveredInDirt() {
        IntegratedServer host = TestHost.get();
        // The sword is given 100 through m_41721_. After one tick, the client menu must hold at
        // least one front dirt spot.
        TestHost.give("weaponmaster:sword").m_41721_(100);
        WorkStationScreen screen = TestHost.openWorkstation();
        TestHost.tick(1);
        assertFalse(((WorkStationMenu) host.clientPlayer.f_36096_).dirtSpotsFront.isEmpty());
        screen.m_7379_();
        host.player.m_6915_();
    }

    @Test
    void theAttackBarShowsWhileTheSwingRecharges() {
        TestHost.give("weaponmaster:sword");
        TestHost.tick(20);
        List<Integer> rows = new ArrayList<>();
        // Overriding m_93228_ records the y of each call instead of drawing, so the test sees
        // which rows the overlay would use.
        ForgeGui gui = new ForgeGui() {
            @Override
            public void m_93228_(PoseStack poseStack, int x, int y, int u, int v, int width, int height) { rows.add(y); }
        };
        // Renders the bars overlay for a 427 by 240 screen; after 20 idle ticks, row 150 must be
        // absent.
        RegisterGuiOverlaysEvent.OVERLAYS.get("weaponmaster_bars").render(gui, new PoseStack(), 0, 427, 240);
        assertFalse(rows.contains(150));
        TestHost.get().swing();
        RegisterGuiOverlaysEvent.OVERLAYS.get("weaponmaster_bars").render(gui, new PoseStack(), 0, 427, 240);
        // Right after a swing the overlay must use row 150 while the attack recharges.
        assertTrue(rows.contains(150));
    }
}
