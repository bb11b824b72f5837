package com.sky.weaponmaster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sky.weaponmaster.capabilities.PlayerLevelCapability;
import com.sky.weaponmaster.capabilities.PlayerLevelCapabilityProvider;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class AicTest {
    private static PlayerLevelCapability cap(Player player) {
        return player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
    }

    private static boolean whispers(String mood) {
        TestHost.get().player.m_21205_().m_41783_().m_128356_(SweeperWeapon.LAST_AIC_MESSAGE_TIME, 0);
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            TestHost.tick(60);
        } finally {
            System.setOut(out);
        }
        Language language = Language.m_128107_();
        for (int n = 0; language.m_6722_("aic.weaponmaster.kitbash_" + mood + "_" + n); n++) {
            if (buffer.toString().contains("Weapon Kit whispers: " + language.m_6834_("aic.weaponmaster.kitbash_" + mood + "_" + n))) return true;
        }
        return false;
    }

    @Test
    void confirmingARenamedWeaponKitAtTheWorkstationForgesItsAicWeaponAndUnlocksItsParts() {
        IntegratedServer host = TestHost.get();
        TestHost.give("weaponmaster:weapon_kit").m_41714_(Component.m_237113_("Rapier"));
        cap(host.player).obtained_weapon_kit = true;
        BlockPos pos = new BlockPos(-12, 64, 12);
        BlockState state = WeaponMaster.WORKSTATION.get().m_49966_().m_61124_(WorkStationBlock.CONTROLLER, true);
        host.level.m_7731_(pos, state, 3);
        host.clientLevel.m_7731_(pos, state, 3);
        WeaponMaster.WORKSTATION.get().m_6227_(state, host.level, pos, host.player, InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(-11.5, 65, 12.5), Direction.UP, pos, false));
        WorkStationMenu menu = (WorkStationMenu) host.player.f_36096_;
        menu.m_7648_(host.player, 28);
        host.clientPlayer.f_36096_.m_7648_(host.clientPlayer, 28);
        host.minecraft.f_91080_.m_6375_(290, 95, 0);
        ItemStack forged = menu.container.m_8020_(0);
        assertSame(WeaponMaster.PRECISEWEP.get(), forged.m_41720_());
        assertEquals("kitbash", forged.m_41783_().m_128461_(SweeperWeapon.AIC_PERSONALITY));
        assertTrue(cap(host.clientPlayer).unlockedParts.containsAll(List.of("rapier:blade:kitbash0", "rapier:guard:kitbash0", "rapier:handle:kitbash")));
        host.minecraft.f_91080_.m_7379_();
        assertEquals(forged.m_41783_(), host.player.m_150109_().m_8020_(0).m_41783_());
        host.level.m_46961_(pos, false);
        host.clientLevel.m_46961_(pos, false);
    }

    @Test
    void aHeldAicWeaponWhispersItsMoodWhichHitsAndAbilityUsesChange() {
        IntegratedServer host = TestHost.get();
        ItemStack kit = TestHost.give("weaponmaster:weapon_kit");
        kit.m_41714_(Component.m_237113_("Broadsword"));
        host.player.m_150109_().m_6836_(0, SweeperWeapon.createAICWeapon(host.player, kit));
        assertTrue(whispers("generic"));
        Zombie zombie = TestHost.zombieAhead();
        host.swing();
        zombie.m_146870_();
        assertTrue(whispers("violent"));
        TestHost.run("setability Dev parry");
        do {
            TestHost.tick(5);
        } while (!cap(host.clientPlayer).abilityCooldowns.isEmpty());
        host.useItem(InteractionHand.MAIN_HAND);
        assertTrue(whispers("excited"));
    }

    @Test
    void commandFeedbackAndTheWeaponsTooltipLinesAreEnglish() {
        ItemStack sword = TestHost.give("weaponmaster:sword");
        assertTrue(TestHost.run("setability Dev landmine").contains("Set ability landmine on Dev's weapon"));
        List<Component> lines = new ArrayList<>();
        sword.m_41720_().m_7373_(sword, TestHost.get().clientLevel, lines, TooltipFlag.Default.NORMAL);
        String text = lines.stream().map(Component::getString).reduce("", (a, b) -> a + b + "\n");
        assertTrue(text.startsWith("Ability: Landmine\nPassive: None\nAttack [0]"), text);
        assertFalse(text.contains("weaponmaster."), text);
    }
}
