package com.sky.weaponmaster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sky.weaponmaster.entity.ability.FishingHookWeapon;
import com.sky.weaponmaster.reg.AbilityReg;
import com.sky.weaponmaster.reg.PassiveReg;
import com.sky.weaponmaster.reg.PieceReg;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class RegistriesTest {
    @Test
    void aGivenWeaponGetsAValidRandomBuildNamedAfterIt() {
        for (String weapon : PieceReg.getWeapons()) {
            ItemStack stack = TestHost.give("weaponmaster:" + weapon);
            CompoundTag parts = stack.m_41783_().m_128469_("PartList");
            List<PieceAsset> pieces = new ArrayList<>();
            // The seed concatenates the chosen part names in render-place order, e.g. places
            // holding "a" then "b" give "ab"; the name must match getRandomWeaponName for that
            // seed.
            String seed = "";
            for (String place : PieceReg.getWeaponRenderData(weapon)) {
                pieces.add(PieceReg.getPiece(weapon, place, parts.m_128461_(place)));
                seed += parts.m_128461_(place);
            }
            assertTrue(PieceReg.checkValidWeapon(pieces), parts.toString());
            assertEquals(PieceReg.getRandomWeaponName(weapon, seed), stack.m_41786_().getString());
        }
    }

    @Test
    void theWorkstationListsExactlyTheUnlockedAbilitiesAndPassives() {
        IntegratedServer host = TestHost.get();
        CompoundTag tag = TestHost.give("weaponmaster:sword").m_41783_();
        // Stored order is "fishing,none,landmine", but the check below expects "none", "landmine",
        // "fishing", so the listed order does not follow the stored string.
        tag.m_128359_("UnlockedAbilities", "fishing,none,landmine");
        tag.m_128359_("UnlockedPassives", "rustwitch,nonep");
        TestHost.run("setability Dev fishing");
        TestHost.run("setpassive Dev rustwitch");
        assertInstanceOf(WorkStationScreen.class, TestHost.openWorkstation());
        WorkStationMenu menu = (WorkStationMenu) host.clientPlayer.f_36096_;
        ItemStack item = menu.container.m_8020_(0);
        assertEquals(List.of("none", "landmine", "fishing"), AbilityReg.getPlayerAwareAbilities(item, menu.player));
        assertEquals(List.of("nonep", "rustwitch"), PassiveReg.getPlayerAwarePassives(item, menu.player));
        // Each scroll offset is the index of the selected entry: fishing is at 2 in the ability
        // list and rustwitch at 1 in the passive list.
        assertEquals(2, menu.scrollOffsetAbility);
        assertEquals(1, menu.scrollOffsetPassive);
        host.player.m_6915_();
        host.clientPlayer.m_6915_();
        // After both sides close, no screen remains open and the selection stays on the server's
        // held weapon.
        assertNull(host.minecraft.f_91080_);
        assertEquals("fishing", host.player.m_21205_().m_41783_().m_128461_("Ability"));
    }

    @Test
    void fishingCastsAHookWithTheWeaponsLuckAndReelsItIn() {
        IntegratedServer host = TestHost.get();
        ItemStack sword = TestHost.give("weaponmaster:sword");
        TestHost.run("setability Dev fishing");
        CompoundTag levels = new CompoundTag();
        // A very large UtilityLevel under "CoreWeaponlevelsPlayerless" drives the hook values
        // checked below: 3 for f_37095_ and 0 for f_37096_.
        levels.m_128405_("UtilityLevel", 1000000);
        sword.m_41783_().m_128365_("CoreWeaponlevelsPlayerless", levels);
        // Ticks before the first use, then again before the second, so the cast and the reel
        // happen as two separate uses.
        TestHost.tick(5);
        host.useItem(InteractionHand.MAIN_HAND);
        FishingHookWeapon hook = assertInstanceOf(FishingHookWeapon.class, host.player.f_36083_);
        assertEquals(3, hook.f_37095_);
        assertEquals(0, hook.f_37096_);
        TestHost.tick(5);
        // A second use while the hook is out reels it in: f_36083_ is cleared and the hook is
        // discarded.
        host.useItem(InteractionHand.MAIN_HAND);
        assertNull(host.player.f_36083_);
        assertTrue(hook.m_213877_());
    }

    @Test
    void rustwitchPowersThePlayerOnlyWhileItsWeaponIsHeld() {
        TestHost.give("weaponmaster:sword");
        TestHost.run("setpassive Dev rustwitch");
        var cap = TestHost.cap(TestHost.get().player);
        TestHost.tick(1);
        // One tick with the weapon held already leaves the power at 19.
        assertEquals(19, cap.rustWitchPower);
        // Changing f_35977_ to 1 and waiting 20 ticks drains the power to 0; it is set back to 0
        // afterwards for the tests that follow.
        TestHost.get().player.m_150109_().f_35977_ = 1;
        TestHost.tick(20);
        assertEquals(0, cap.rustWitchPower);
        TestHost.get().player.m_150109_().f_35977_ = 0;
    }
}
