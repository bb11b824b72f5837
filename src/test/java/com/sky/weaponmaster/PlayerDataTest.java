package com.sky.weaponmaster;

import static com.sky.weaponmaster.TestHost.cap;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sky.weaponmaster.capabilities.PlayerLevelCapability;

import java.util.UUID;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class PlayerDataTest {
    /**
     * JUnit makes a new instance for each test, but TestHost.get hands each one the same host.
     */
    private final IntegratedServer host = TestHost.get();

    private String data() {
        PlayerLevelCapability cap = cap(host.player);
        // The field order here is the snapshot's format; adding a field to the string extends
        // every persistence check at once.
        return cap.attackLevel + " " + cap.utilityLevel + " " + cap.unlockedParts + " " + cap.unlockedAbilities + " " + cap.friendsList + " " + cap.lootSeed + " " + cap.obtained_weapon_kit;
    }

    private long count(Item item) {
        // Counts matching slots in f_35974_, not items, so a stack of several counts as one.
        return host.player.m_150109_().f_35974_.stream().filter(s -> s.m_41720_() == item).count();
    }

    private long dropped(Item item) {
        // Counts only ItemEntity drops for which m_213877_ is false, so drops already discarded by
        // a cleanup are ignored.
        return host.level.entities.stream().filter(e -> e instanceof ItemEntity drop && !drop.m_213877_() && drop.m_32055_().m_41720_() == item).count();
    }

    private void useParry() {
        TestHost.give("weaponmaster:sword");
        TestHost.ready("parry");
        host.useItem(InteractionHand.MAIN_HAND);
    }

    @Test
    void levelsUnlocksFriendsLootSeedAndKitFlagSurviveRelogDeathAndLossOfThePlayersData() {
        PlayerLevelCapability cap = cap(host.player);
        cap.unlockedParts.clear();
        cap.unlockedAbilities.clear();
        cap.unlockedAbilities.add("landmine");
        cap.attackLevel = 7;
        cap.utilityLevel = 3;
        cap.addFriend(UUID.randomUUID());
        cap.lootSeed = 42;
        cap.obtained_weapon_kit = true;
        String before = data();
        // logout returns the saved player tag and login rebuilds the player from it, which is a
        // full save and load.
        host.login(host.logout());
        assertEquals(before, data());
        // Adds a part after the relog so the death check covers a state that differs from the
        // first snapshot.
        cap(host.player).unlockedParts.add("sword:blade:iron0");
        before = data();
        host.player.m_6469_(DamageSource.f_19314_, 1000);
        host.respawn();
        assertEquals(before, data());
        CompoundTag saved = host.logout();
        // Swaps ForgeCaps for an empty compound, so the capability data is gone from the save; the
        // same snapshot must still come back.
        saved.m_128365_("ForgeCaps", new CompoundTag());
        host.login(saved);
        assertEquals(before, data());
    }

    @Test
    void aPlayerWithoutABackupKeepsItsDataOnTheFirstLogin() {
        PlayerLevelCapability cap = cap(host.player);
        cap.unlockedParts.clear();
        cap.unlockedAbilities.clear();
        cap.attackLevel = 5;
        cap.lootSeed = 9;
        String before = data();
        CompoundTag saved = host.logout();
        // A random UUID makes the saved tag belong to a player seen for the first time; the test
        // expects its data to load from the tag unchanged.
        saved.m_128362_("UUID", UUID.randomUUID());
        host.login(saved);
        assertEquals(before, data());
    }

    @Test
    void abilityCooldownsRunDownAndChargesRefillOnBothSides() {
        useParry();
        for (Player player : new Player[]{host.player, host.clientPlayer}) {
            assertEquals(1, cap(player).abilityCharges.get("parry"));
            // Right after one use, one charge remains and the cooldown is above 30 on both sides.
            assertTrue(cap(player).abilityCooldowns.get("parry") > 30);
        }
        TestHost.tick(50);
        for (Player player : new Player[]{host.player, host.clientPlayer}) {
            // After 50 ticks the second charge is back and the cooldown entry is removed, not left
            // at zero.
            assertEquals(2, cap(player).abilityCharges.get("parry"));
            assertFalse(cap(player).abilityCooldowns.containsKey("parry"));
        }
    }

    @Test
    void anAttackDuringTheParryWindowDoesNoDamageButStarvingStillDoes() {
        useParry();
        DamageSource attack = DamageSource.m_19344_(new ServerPlayer(host.level, "Foe"));
        float health = host.player.m_21223_();
        // The player attack is refused during the window, yet the DamageSource.f_19313_ hit right
        // after it goes through.
        assertFalse(host.player.m_6469_(attack, 4));
        assertTrue(host.player.m_6469_(DamageSource.f_19313_, 1));
        // After 14 more ticks the window still blocks, and on the 15th tick the same attack lands:
        // health falls by 1, then by 4 more, for 5 in all.
        TestHost.tick(14);
        assertFalse(host.player.m_6469_(attack, 4));
        assertEquals(health - 1, host.player.m_21223_());
        TestHost.tick(1);
        assertTrue(host.player.m_6469_(attack, 4));
        assertEquals(health - 5, host.player.m_21223_());
    }

    @Test
    void theRunicShieldOfThePreservedPassiveTakesDamageBeforeHealth() {
        TestHost.give("weaponmaster:sword");
        TestHost.run("setpassive Dev preserved");
        Zombie zombie = TestHost.zombieAhead();
        host.swing();
        zombie.m_146870_();
        // The swing with the preserved passive is what grants the shield; the client must hold the
        // same value.
        double shield = cap(host.player).runicShield;
        float health = host.player.m_21223_();
        assertTrue(shield > 0);
        assertEquals(shield, cap(host.clientPlayer).runicShield);
        host.player.m_6469_(DamageSource.f_19314_, 3);
        assertEquals(0, cap(host.player).runicShield);
        assertEquals(0, cap(host.clientPlayer).runicShield);
        // The shield absorbs first, e.g. a shield of 1 against a hit of 3 costs 2 health, which
        // gives health - 3 + shield.
        assertEquals(health - 3 + shield, host.player.m_21223_(), 1e-4);
        TestHost.tick(20);
        // A shield smaller than the hit must still reach exactly 0.
        cap(host.player).runicShield = 0.1;
        host.player.m_6469_(DamageSource.f_19314_, 3);
        assertEquals(0, cap(host.player).runicShield);
    }

    @Test
    void weaponsAreKeptOnDeathOnlyWithKeepOnDeath() {
        // Runs the same death twice, with keepOnDeath on and then off; the weapon kit must drop
        // both times.
        for (boolean keep : new boolean[]{true, false}) {
            RuniaConf.globalConfig.keepOnDeath.set(keep);
            TestHost.give("weaponmaster:sword");
            host.player.m_36356_(new ItemStack(WeaponMaster.WEAPONKIT.get()));
            host.player.m_6469_(DamageSource.f_19314_, 1000);
            host.respawn();
            assertEquals(keep ? 1 : 0, count(WeaponMaster.SWEEPWEP.get()));
            assertEquals(keep ? 0 : 1, dropped(WeaponMaster.SWEEPWEP.get()));
            assertEquals(1, dropped(WeaponMaster.WEAPONKIT.get()));
            // Discards this round's drops so the second round counts only its own.
            host.level.entities.forEach(e -> { if (e instanceof ItemEntity) e.m_146870_(); });
        }
        // keepOnDeath is global config shared with other tests, so it is set back to true.
        RuniaConf.globalConfig.keepOnDeath.set(true);
    }

    @Test
    void giveBookGivesTheTutorialBookOnTheFirstJoinOnly() {
        host.logout();
        // Logging in with null gives a player with no saved data, which counts as a first join and
        // must receive one book.
        host.login(null);
        assertEquals(1, count(WeaponMaster.TUTORIALBOOK.get()));
        host.player.m_6469_(DamageSource.f_19314_, 1000);
        host.respawn();
        host.level.entities.forEach(e -> { if (e instanceof ItemEntity) e.m_146870_(); });
        // After a death and a relog, no new book may be given.
        host.login(host.logout());
        assertEquals(0, count(WeaponMaster.TUTORIALBOOK.get()));
    }
}
