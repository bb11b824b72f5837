/*
 * Integration tests of weapons with a personality, run on the shared test host. They cover forging
 * one from a renamed weapon kit at the workstation, its timed whispers in chat, and how hits and
 * ability use change its mood. They also check that command feedback and tooltip text are English.
 * The whispers helper makes the held weapon due to speak, ticks 60 times, then looks for any line
 * of the given mood in the captured output.
 */
package com.sky.weaponmaster;

import static com.sky.weaponmaster.TestHost.cap;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import org.junit.jupiter.api.Test;

class AicTest {
    /**
     * Probes aic.weaponmaster.kitbash_<mood>_0, _1, ... while the language knows the key. Returns
     * true if any of those lines appears after "Weapon Kit whispers: " in the output.
     */
    private static boolean whispers(String mood) {
        // Zeroing LAST_AIC_MESSAGE_TIME makes the held weapon due to speak again within the 60
        // ticks.
        TestHost.get().player.m_21205_().m_41783_().m_128356_(SweeperWeapon.LAST_AIC_MESSAGE_TIME, 0);
        String out = TestHost.capture(() -> TestHost.tick(60));
        Language language = Language.m_128107_();
        for (int n = 0; language.m_6722_("aic.weaponmaster.kitbash_" + mood + "_" + n); n++) {
            if (out.contains("Weapon Kit whispers: " + language.m_6834_("aic.weaponmaster.kitbash_" + mood + "_" + n))) return true;
        }
        return false;
    }

    @Test
    void confirmingARenamedWeaponKitAtTheWorkstationForgesItsAicWeaponAndUnlocksItsParts() {
        IntegratedServer host = TestHost.get();
        // Naming the kit Rapier leads to the precise weapon and the kitbash rapier parts checked
        // below.
        TestHost.give("weaponmaster:weapon_kit").m_41714_(Component.m_237113_("Rapier"));
        cap(host.player).obtained_weapon_kit = true;
        // The click at screen position 290, 95 is the confirm action this test relies on.
        TestHost.openWorkstation().m_6375_(290, 95, 0);
        ItemStack forged = ((WorkStationMenu) host.player.f_36096_).container.m_8020_(0);
        assertSame(WeaponMaster.PRECISEWEP.get(), forged.m_41720_());
        assertEquals("kitbash", forged.m_41783_().m_128461_(SweeperWeapon.AIC_PERSONALITY));
        // Checked on the client player's capability, so the unlock must have reached the client.
        assertTrue(cap(host.clientPlayer).unlockedParts.containsAll(List.of("rapier:blade:kitbash0", "rapier:guard:kitbash0", "rapier:handle:kitbash")));
        // After the screen is closed, the first inventory slot must hold an item with the forged
        // weapon's tag.
        host.minecraft.f_91080_.m_7379_();
        assertEquals(forged.m_41783_(), host.player.m_150109_().m_8020_(0).m_41783_());
    }

    @Test
    void aHeldAicWeaponWhispersItsMoodWhichHitsAndAbilityUsesChange() {
        IntegratedServer host = TestHost.get();
        ItemStack kit = TestHost.give("weaponmaster:weapon_kit");
        kit.m_41714_(Component.m_237113_("Broadsword"));
        host.player.m_150109_().m_6836_(0, SweeperWeapon.createAICWeapon(host.player, kit));
        assertTrue(whispers("generic"));
        // A second run of 60 ticks right after a whisper must stay silent.
        assertFalse(TestHost.capture(() -> TestHost.tick(60)).contains("whispers"));
        Zombie zombie = TestHost.zombieAhead();
        host.swing();
        zombie.m_146870_();
        assertTrue(whispers("violent"));
        TestHost.ready("parry");
        host.useItem(InteractionHand.MAIN_HAND);
        assertTrue(whispers("excited"));
        // After 600 more ticks the mood must have settled back to generic.
        TestHost.tick(600);
        assertEquals("generic", host.player.m_21205_().m_41783_().m_128461_(SweeperWeapon.AIC_MOOD));
    }

    @Test
    void commandFeedbackAndTheWeaponsTooltipLinesAreEnglish() {
        ItemStack sword = TestHost.give("weaponmaster:sword");
        assertTrue(TestHost.run("setability Dev landmine").contains("Set ability landmine on Dev's weapon"));
        List<Component> lines = new ArrayList<>();
        sword.m_41720_().m_7373_(sword, TestHost.get().clientLevel, lines, TooltipFlag.Default.NORMAL);
        String text = lines.stream().map(Component::getString).reduce("", (a, b) -> a + b + "\n");
        // Tooltip lines are joined with newlines, and the passive line must read None when no
        // passive is set.
        assertTrue(text.startsWith("Ability: Landmine\nPassive: None\nAttack [0]"), text);
        // No raw translation key may appear in the text.
        assertFalse(text.contains("weaponmaster."), text);
    }
}
