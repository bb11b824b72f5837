package com.sky.weaponmaster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sky.weaponmaster.capabilities.PlayerLevelCapabilityProvider;
import com.sky.weaponmaster.commands.animTestCommand;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class CommandsTest {
    @Test
    void dumpWeaponDataPrintsTheGivenWeaponsRandomBuild() {
        ItemStack sword = TestHost.give("weaponmaster:sword");
        String out = TestHost.run("dumpweapondata Dev");
        assertTrue(out.contains("WeaponID:\"sword\""), out);
        assertTrue(out.contains("PartList:{"), out);
        assertEquals(3, sword.m_41783_().m_128469_("PartList").m_128431_().size());
    }

    @Test
    void editCommandsChangeTheHeldWeapon() {
        ItemStack sword = TestHost.give("weaponmaster:sword");
        TestHost.run("setability Dev landmine");
        assertEquals("landmine", sword.m_41783_().m_128461_("Ability"));
        TestHost.run("setpassive Dev rustwitch");
        assertEquals("rustwitch", SweeperWeapon.getPassive(sword));
        TestHost.run("partswap Dev blade iron0");
        assertEquals("iron0", sword.m_41783_().m_128469_("PartList").m_128461_("blade"));
        assertTrue(TestHost.run("partswap Dev blade nosuchpart").contains("No valid part found."));
        assertEquals("iron0", sword.m_41783_().m_128469_("PartList").m_128461_("blade"));
    }

    @Test
    void expAndAutolootSpendDucksOnUnlocks() {
        ItemStack sword = TestHost.give("weaponmaster:sword");
        TestHost.run("addweaponexp Dev 5000");
        CompoundTag tag = sword.m_41783_();
        assertTrue(tag.m_128451_("BonusDucks") > 0);
        var cap = TestHost.get().player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
        int unlocked = cap.unlockedParts.size();
        cap.bonusDucks = 2;
        TestHost.run("autoloot Dev");
        assertEquals(0, cap.bonusDucks);
        assertTrue(cap.unlockedParts.size() > unlocked);
        assertEquals(3, tag.m_128461_("UnlockedAbilities").split(",").length);
    }

    @Test
    void argumentsSuggestRegisteredAbilitiesPlacesAndParts() {
        var host = TestHost.get();
        assertTrue(host.dispatcher.getCompletionSuggestions("setability Dev land", host.console).join().getList().contains("landmine"));
        assertTrue(host.dispatcher.getCompletionSuggestions("partswap Dev bl", host.console).join().getList().contains("blade"));
        assertTrue(host.dispatcher.getCompletionSuggestions("partswap Dev blade iro", host.console).join().getList().contains("iron0"));
    }

    @Test
    void animTestSetsABonesPose() {
        TestHost.run("atc MainArm start true 1 2 3");
        assertEquals(2.0f, animTestCommand.animData.values().stream().filter(v -> v == 2.0f).findAny().orElse(0f));
    }

    @Test
    void badArgumentsGiveTheCommandError() {
        TestHost.give("weaponmaster:sword");
        assertTrue(TestHost.run("addweaponexp Dev -5").contains("Integer must not be less than 0"));
        assertTrue(TestHost.run("addweaponexp Nobody 5").contains("No player"));
        assertTrue(TestHost.run("atc MainArm start maybe 1 2 3").contains("bool"));
        assertTrue(TestHost.run("give Dev weaponmaster:nothing").contains("Unknown item"));
        assertFalse(TestHost.run("dumpweapondata Dev").isEmpty());
    }
}
