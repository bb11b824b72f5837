/*
 * Tests the mod's network packets through the shared integrated server from TestHost, which holds
 * a server player and a client player side by side. Each test acts through the host, by using an
 * item, swinging or clicking the workstation screen, or it sends a packet straight to the server
 * with ModMessages.sendToServer. It then checks the server's state, or compares it with the
 * client's copy. All tests share one host, so most end by discarding spawned entities, ticking or
 * closing the screen to leave clean state behind.
 */
package com.sky.weaponmaster;

import static com.sky.weaponmaster.TestHost.cap;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sky.weaponmaster.capabilities.PlayerLevelCapability;
import com.sky.weaponmaster.entity.AhviProj;
import com.sky.weaponmaster.packets.CommitChangesPacket;
import com.sky.weaponmaster.packets.ModMessages;
import com.sky.weaponmaster.packets.SwingSweeperPacket;
import com.sky.weaponmaster.packets.UnlockPartsPacket;
import com.sky.weaponmaster.packets.UseAbilityPacket;

import java.util.List;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/**
 * No test clears the held weapon or its tag first; each begins with TestHost.give, which supplies
 * the stack the test inspects.
 */
class PacketsTest {
    @Test
    void rightClickRunsTheAbilityOnTheClientThenTheServerOncePerCharge() {
        IntegratedServer host = TestHost.get();
        TestHost.give("weaponmaster:sword");
        // Readies the landmine ability before any use, so the uses below are spending its charges.
        TestHost.ready("landmine");
        // Two uses from the host and one extra UseAbilityPacket go to the server. The checks below
        // expect only one AhviProj to pass m_6084_ and the held stack's m_41773_ to read 1, so the
        // repeated requests must not each place a mine.
        host.useItem(InteractionHand.MAIN_HAND);
        host.useItem(InteractionHand.MAIN_HAND);
        ModMessages.sendToServer(new UseAbilityPacket(InteractionHand.MAIN_HAND));
        assertEquals(1, host.level.entities.stream().filter(e -> e instanceof AhviProj && e.m_6084_()).count());
        assertEquals(1, host.player.m_21205_().m_41773_());
        // The mine can exist in both the server and client level, so both are swept; a leftover
        // AhviProj would break the count in later tests that share this host.
        for (Level level : List.of(host.level, host.clientLevel)) {
            level.entities.forEach(e -> { if (e instanceof AhviProj) e.m_146870_(); });
        }
        // The 40 ticks run after the removals so the host moves past this test's state before the
        // next test begins.
        TestHost.tick(40);
    }

    @Test
    void aSwingHitsTheMobInTheArcOnTheServerAndGivesTheWeaponExp() {
        IntegratedServer host = TestHost.get();
        ItemStack sword = TestHost.give("weaponmaster:sword");
        Zombie zombie = TestHost.zombieAhead();
        host.swing();
        float health = zombie.m_21223_();
        assertTrue(health < zombie.m_21233_());
        // Exp sits in the LEVELS_ID_PLAYERLESS compound under the key stored in SELECTED_LEVEL; a
        // value above zero shows the server hit granted exp.
        assertTrue(sword.m_41783_().m_128469_(SweeperWeapon.LEVELS_ID_PLAYERLESS).m_128451_(sword.m_41783_().m_128461_(SweeperWeapon.SELECTED_LEVEL)) > 0);
        // Sets m_41721_ to one below m_41776_. After this, both the host swing and a raw
        // SwingSweeperPacket must leave the zombie's health exactly as before.
        sword.m_41721_(sword.m_41776_() - 1);
        // Waits 20 ticks before the second swing so the attack has recharged; the weapon's stack
        // state is then the only difference between the two swings.
        TestHost.tick(20);
        host.swing();
        ModMessages.sendToServer(new SwingSweeperPacket());
        assertEquals(health, zombie.m_21223_());
        zombie.m_146870_();
    }

    @Test
    void aSwingSpendsTheServersAttackCharge() {
        IntegratedServer host = TestHost.get();
        TestHost.give("weaponmaster:sword");
        Zombie zombie = TestHost.zombieAhead();
        host.swing();
        // Damage from a swing made at full charge; the second swing below is compared against it.
        float full = zombie.m_21233_() - zombie.m_21223_();
        // Only 5 ticks pass before the second swing, so the server should still count the attack
        // as partly charged.
        TestHost.tick(5);
        // Refills the zombie and zeroes f_19802_ so the second swing starts from the same state as
        // the first; only the attack charge differs.
        zombie.m_21153_(zombie.m_21233_());
        zombie.f_19802_ = 0;
        host.swing();
        float second = zombie.m_21233_() - zombie.m_21223_();
        // The second hit must land (above 0) yet be weaker than the first; the message prints both
        // numbers when it fails.
        assertTrue(second > 0 && second < full, second + " after " + full);
        zombie.m_146870_();
    }

    @Test
    void tailwindHitsAWoundedMobHarderThanAnUnhurtOne() {
        IntegratedServer host = TestHost.get();
        TestHost.give("weaponmaster:sword");
        TestHost.run("setpassive Dev tailwind");
        Zombie zombie = TestHost.zombieAhead();
        // Moves the zombie 1.5 blocks further along x at y 64, then records that spot so the later
        // swing can be made from the same distance.
        zombie.m_6034_(zombie.m_20185_() + 1.5, 64, zombie.m_20189_());
        Vec3 at = zombie.m_20182_();
        host.swing();
        float unhurt = zombie.m_21233_() - zombie.m_21223_();
        TestHost.tick(20);
        // Puts the zombie back at the recorded spot, since the first hit may have moved it, then
        // halves its health so the next hit lands on a wounded target.
        zombie.m_146884_(at);
        zombie.m_21153_(zombie.m_21233_() / 2);
        zombie.f_19802_ = 0;
        host.swing();
        // Damage is measured from the half-health start, e.g. max 20, set to 10, left at 3 gives
        // 7, which must exceed the unhurt swing's damage.
        assertTrue(zombie.m_21233_() / 2 - zombie.m_21223_() > unhurt);
        zombie.m_146870_();
    }

    @Test
    void aCommitOrClaimOfWhatTheWeaponNeverUnlockedOrRolledChangesNothing() {
        IntegratedServer host = TestHost.get();
        TestHost.give("weaponmaster:sword");
        WorkStationScreen screen = TestHost.openWorkstation();
        ItemStack weapon = ((WorkStationMenu) host.player.f_36096_).container.m_8020_(0);
        CompoundTag tag = weapon.m_41783_();
        // The changes start as a copy of the weapon's tag (m_6426_), so every key the edits below
        // leave alone matches the weapon's current values.
        CompoundTag changes = tag.m_6426_();
        changes.m_128359_("Ability", "dash");
        changes.m_128359_("PassiveTrait", "tailwind");
        changes.m_128469_("PartList").m_128359_("blade", "divided");
        changes.m_128469_("display").m_128359_("Name", "{\"text\":\"Forged\"}");
        String blade = tag.m_128469_("PartList").m_128461_("blade");
        // Asks for a locked ability, a locked passive and a locked blade along with a new name.
        // The check expects only the name to stick: Ability stays "none", the passive stays
        // "nonep" and the blade is unchanged.
        ModMessages.sendToServer(new CommitChangesPacket(changes));
        assertEquals(List.of("none", "nonep", blade, "{\"text\":\"Forged\"}"), List.of(tag.m_128461_("Ability"),
                SweeperWeapon.getPassive(weapon), tag.m_128469_("PartList").m_128461_("blade"), tag.m_128469_("display").m_128461_("Name")));
        // One bonus duck lets a claim through if the server fails to check it; the claim below
        // names a part and an ability the weapon never rolled, and the duck must stay at 1.
        tag.m_128405_(SweeperWeapon.BONUS_DUCKS, 1);
        ModMessages.sendToServer(new UnlockPartsPacket(List.of("sword:blade:divided"), "dash"));
        assertEquals(1, tag.m_128451_(SweeperWeapon.BONUS_DUCKS));
        assertEquals("none", tag.m_128461_(SweeperWeapon.UNLOCKED_ABILITIES));
        assertFalse(cap(host.player).unlockedParts.contains("sword:blade:divided"));
        // Closes the screen on the client and calls m_6915_ on the server player so both sides
        // drop the workstation menu before the next test.
        screen.m_7379_();
        host.player.m_6915_();
    }

    @Test
    void anAccentedNameArrivesWhole() {
        IntegratedServer host = TestHost.get();
        TestHost.give("weaponmaster:sword");
        WorkStationScreen screen = TestHost.openWorkstation();
        // The workstation GUI is 176 by 222 and centred, so x and y are its top-left corner; the
        // click offsets below are relative to it.
        int x = (screen.f_96543_ - 176) / 2, y = (screen.f_96544_ - 222) / 2;
        screen.m_6375_(x + 62, y + 2, 0);
        "Épée".chars().forEach(c -> screen.m_5534_((char) c, 0));
        // Clicks at (159, 80), after which the name must reach the server's stack exactly as it
        // appears in the client's uncommitedChanges.
        screen.m_6375_(x + 159, y + 80, 0);
        String name = ((WorkStationMenu) host.player.f_36096_).container.m_8020_(0).m_41783_().m_128469_("display").m_128461_("Name");
        assertEquals(((WorkStationMenu) host.clientPlayer.f_36096_).uncommitedChanges.m_128469_("display").m_128461_("Name"), name);
        assertTrue(name.contains("Épée"), name);
        screen.m_7379_();
        host.player.m_6915_();
    }

    @Test
    void expRaisesTheWeaponsLevelAndTheClientsCopyOfTheLevels() {
        IntegratedServer host = TestHost.get();
        ItemStack sword = TestHost.give("weaponmaster:sword");
        TestHost.run("addweaponexp Dev 5000");
        // 5000 exp must grant at least one reroll on the weapon.
        assertTrue(sword.m_41783_().m_128451_(SweeperWeapon.REROLLS) > 0);
        PlayerLevelCapability server = cap(host.player), client = cap(host.clientPlayer);
        // The four levels and bonusDucks are compared as ordered lists, so a mismatch in any one
        // field fails the test.
        assertEquals(List.of(server.attackLevel, server.defenseLevel, server.mobilityLevel, server.utilityLevel, server.bonusDucks),
                List.of(client.attackLevel, client.defenseLevel, client.mobilityLevel, client.utilityLevel, client.bonusDucks));
    }

    @Test
    void theWorkstationsLootBoxAndRepairChangeTheServersWeaponAsTheClientsOne() {
        IntegratedServer host = TestHost.get();
        ItemStack sword = TestHost.give("weaponmaster:sword");
        TestHost.run("addweaponexp Dev 5000");
        // Sets m_41721_ to 5 so the repair step later has something to restore; it must read 0
        // afterwards.
        sword.m_41721_(5);
        int ducks = sword.m_41783_().m_128451_(SweeperWeapon.BONUS_DUCKS), rerolls = sword.m_41783_().m_128451_(SweeperWeapon.REROLLS);
        WorkStationScreen screen = TestHost.openWorkstation();
        WorkStationMenu server = (WorkStationMenu) host.player.f_36096_, client = (WorkStationMenu) host.clientPlayer.f_36096_;
        int x = (screen.f_96543_ - 176) / 2, y = (screen.f_96544_ - 222) / 2;
        // Six clicks at fixed offsets inside the GUI; the checks below expect exactly one duck and
        // one reroll to be spent by them.
        for (int[] at : new int[][]{{74, 17}, {98, 17}, {122, 17}, {74, 65}, {74, 122}, {118, 122}}) {
            screen.m_6375_(x + at[0], y + at[1], 0);
        }
        CompoundTag tag = server.container.m_8020_(0).m_41783_();
        assertEquals(ducks - 1, tag.m_128451_(SweeperWeapon.BONUS_DUCKS));
        assertEquals(rerolls - 1, tag.m_128451_(SweeperWeapon.REROLLS));
        // For each key, the client's stack holds the same tag element as the server's, so the
        // client's copy stays in step with the server.
        for (String key : List.of(SweeperWeapon.BONUS_DUCKS, SweeperWeapon.REROLLS, SweeperWeapon.UNLOCKED_ABILITIES)) {
            assertEquals(client.container.m_8020_(0).m_41783_().m_128423_(key), tag.m_128423_(key));
        }
        assertEquals(cap(host.clientPlayer).unlockedParts, cap(host.player).unlockedParts);
        assertEquals(cap(host.clientPlayer).lootSeed, cap(host.player).lootSeed);
        screen.m_6375_(x + 28, y + 103, 0);
        // Drags onto spongePos plus 8 on each axis, inside the slot at that position, to run the
        // repair.
        screen.m_7979_(x + client.spongePos.f_82470_ + 8, y + client.spongePos.f_82471_ + 8, 0, 0, 0);
        assertEquals(0, server.container.m_8020_(0).m_41773_());
        // With zero ducks left, an unlock request must fail, so the lootSeed must not advance.
        tag.m_128405_(SweeperWeapon.BONUS_DUCKS, 0);
        int seed = cap(host.player).lootSeed;
        ModMessages.sendToServer(new UnlockPartsPacket(List.of(), "fishing"));
        assertEquals(seed, cap(host.player).lootSeed);
        screen.m_7933_(256, 0, 0);
    }
}
