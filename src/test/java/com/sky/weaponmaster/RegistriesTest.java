package com.sky.weaponmaster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sky.weaponmaster.capabilities.PlayerLevelCapabilityProvider;
import com.sky.weaponmaster.entity.ability.FishingHookWeapon;
import com.sky.weaponmaster.reg.AbilityReg;
import com.sky.weaponmaster.reg.PassiveReg;
import com.sky.weaponmaster.reg.PieceReg;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class RegistriesTest {
    @Test
    void aGivenWeaponGetsAValidRandomBuildNamedAfterIt() {
        for (String weapon : PieceReg.getWeapons()) {
            ItemStack stack = TestHost.give("weaponmaster:" + weapon);
            CompoundTag parts = stack.m_41783_().m_128469_("PartList");
            List<PieceAsset> pieces = new ArrayList<>();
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
        tag.m_128359_("UnlockedAbilities", "fishing,none,landmine");
        tag.m_128359_("UnlockedPassives", "rustwitch,nonep");
        TestHost.run("setability Dev fishing");
        TestHost.run("setpassive Dev rustwitch");
        host.syncClient();
        BlockPos pos = new BlockPos(12, 64, 12);
        BlockState state = WeaponMaster.WORKSTATION.get().m_49966_().m_61124_(WorkStationBlock.CONTROLLER, true);
        for (Level level : new Level[]{host.level, host.clientLevel}) level.m_7731_(pos, state, 3);
        state.m_60734_().m_6227_(state, host.level, pos, host.player, InteractionHand.MAIN_HAND, null);
        assertInstanceOf(WorkStationScreen.class, host.minecraft.f_91080_);
        WorkStationMenu menu = (WorkStationMenu) host.clientPlayer.f_36096_;
        ((WorkStationMenu) host.player.f_36096_).m_7648_(host.player, 28);
        menu.m_7648_(host.clientPlayer, 28);
        ItemStack item = menu.container.m_8020_(0);
        assertEquals(List.of("none", "landmine", "fishing"), AbilityReg.getPlayerAwareAbilities(item, menu.player));
        assertEquals(List.of("nonep", "rustwitch"), PassiveReg.getPlayerAwareAbilities(item, menu.player));
        assertEquals(2, menu.scrollOffsetAbility);
        assertEquals(1, menu.scrollOffsetPassive);
        host.player.m_6915_();
        host.clientPlayer.m_6915_();
        for (Level level : new Level[]{host.level, host.clientLevel}) level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        assertNull(host.minecraft.f_91080_);
        assertEquals("fishing", host.player.m_21205_().m_41783_().m_128461_("Ability"));
    }

    @Test
    void fishingCastsAHookWithTheWeaponsLuckAndReelsItIn() {
        IntegratedServer host = TestHost.get();
        ItemStack sword = TestHost.give("weaponmaster:sword");
        TestHost.run("setability Dev fishing");
        CompoundTag levels = new CompoundTag();
        levels.m_128405_("UtilityLevel", 1000000);
        sword.m_41783_().m_128365_("CoreWeaponlevelsPlayerless", levels);
        TestHost.tick(5);
        host.useItem(InteractionHand.MAIN_HAND);
        FishingHookWeapon hook = assertInstanceOf(FishingHookWeapon.class, host.player.f_36083_);
        assertEquals(3, hook.f_37095_);
        assertEquals(0, hook.f_37096_);
        TestHost.tick(5);
        host.useItem(InteractionHand.MAIN_HAND);
        assertNull(host.player.f_36083_);
        assertTrue(hook.m_213877_());
    }

    @Test
    void rustwitchPowersThePlayerOnlyWhileItsWeaponIsHeld() {
        TestHost.give("weaponmaster:sword");
        TestHost.run("setpassive Dev rustwitch");
        var cap = TestHost.get().player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
        TestHost.tick(1);
        assertEquals(19, cap.rustWitchPower);
        TestHost.get().player.m_150109_().f_35977_ = 1;
        TestHost.tick(20);
        assertEquals(0, cap.rustWitchPower);
        TestHost.get().player.m_150109_().f_35977_ = 0;
    }
}
