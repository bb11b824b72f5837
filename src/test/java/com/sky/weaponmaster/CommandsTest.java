/*
 * Runs the mod's chat commands for the test player Dev on the shared host and checks their effect
 * on the held sword and on the player's capability. The commands covered are dumping weapon data,
 * setting ability and passive, swapping parts, spending ducks with autoloot, argument suggestions,
 * and the animation test commands. A final test checks argument errors. Feedback comes back as the
 * text TestHost.run returns, so it is checked by substring.
 */
package com.sky.weaponmaster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sky.weaponmaster.commands.animTestCommand;
import com.sky.weaponmaster.reg.PieceReg;

import java.io.IOException;
import java.nio.file.Files;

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
        // A freshly given sword's PartList must hold exactly 3 entries.
        assertEquals(3, sword.m_41783_().m_128469_("PartList").m_128431_().size());
    }

    @Test
    void editCommandsChangeTheHeldWeapon() {
        ItemStack sword = TestHost.give("weaponmaster:sword");
        TestHost.run("setability Dev landmine");
        assertEquals("landmine", sword.m_41783_().m_128461_("Ability"));
        TestHost.run("setpassive Dev rustwitch");
        assertEquals("rustwitch", SweeperWeapon.getPassive(sword));
        CompoundTag parts = sword.m_41783_().m_128469_("PartList");
        // Picks a registered sword blade that differs from the current one, so the swap is
        // observable.
        String blade = PieceReg.getParts("sword", "blade").stream().filter(b -> !b.equals(parts.m_128461_("blade"))).findFirst().get();
        TestHost.run("partswap Dev blade " + blade);
        assertEquals(blade, parts.m_128461_("blade"));
        // An unknown part name must report an error and leave the previous swap in place.
        assertTrue(TestHost.run("partswap Dev blade nosuchpart").contains("No valid part found."));
        assertEquals(blade, parts.m_128461_("blade"));
    }

    @Test
    void autolootSpendsTheDucksTheWeaponEarnedOnUnlocks() {
        CompoundTag tag = TestHost.give("weaponmaster:sword").m_41783_();
        var cap = TestHost.cap(TestHost.get().player);
        int unlocked = cap.unlockedParts.size();
        // 700 weapon experience must earn exactly one bonus duck on this sword.
        TestHost.run("addweaponexp Dev 700");
        assertEquals(1, tag.m_128451_(SweeperWeapon.BONUS_DUCKS));
        TestHost.run("autoloot Dev");
        assertEquals(0, tag.m_128451_(SweeperWeapon.BONUS_DUCKS));
        assertTrue(cap.unlockedParts.size() > unlocked);
        // After autoloot, the ability list must split into exactly two comma-separated entries.
        assertEquals(2, tag.m_128461_("UnlockedAbilities").split(",").length);
    }

    @Test
    void argumentsSuggestRegisteredAbilitiesPlacesAndParts() {
        var host = TestHost.get();
        // Suggestions come from registered abilities, part slots and parts: land completes to
        // landmine, bl to blade and iro to iron0.
        assertTrue(host.dispatcher.getCompletionSuggestions("setability Dev land", host.console).join().getList().contains("landmine"));
        assertTrue(host.dispatcher.getCompletionSuggestions("partswap Dev bl", host.console).join().getList().contains("blade"));
        assertTrue(host.dispatcher.getCompletionSuggestions("partswap Dev blade iro", host.console).join().getList().contains("iron0"));
    }

    @Test
    void animTestSetsABonesPoseAndAtcsaveWritesItToTheConfigFolder() throws IOException {
        // Sets the MainArm start pose with 1 2 3. The value 2.0 must then be stored, and atcsave
        // must write it under the key MainArm:start:rot:y.
        TestHost.run("atc MainArm start true 1 2 3");
        assertEquals(2.0f, animTestCommand.animData.values().stream().filter(v -> v == 2.0f).findAny().orElse(0f));
        TestHost.run("atcsave");
        assertTrue(Files.readString(animTestCommand.getAnimDataLocation(WeaponMaster.minecraft).toPath()).contains("\"MainArm:start:rot:y\":2.0"));
    }

    @Test
    void badArgumentsGiveTheCommandError() {
        // Negative experience must be refused by the integer argument's range, and an unknown name
        // by the player lookup.
        assertTrue(TestHost.run("addweaponexp Dev -5").contains("Integer must not be less than 0"));
        assertTrue(TestHost.run("addweaponexp Nobody 5").contains("No player"));
    }
}
