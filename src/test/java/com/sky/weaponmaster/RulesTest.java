package com.sky.weaponmaster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.sky.weaponmaster.reg.AbilityReg;
import com.sky.weaponmaster.reg.PassiveReg;
import com.sky.weaponmaster.reg.PieceReg;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class RulesTest {
    @Test
    void unknownAbilitiesAndPassivesFallBackToNone() {
        TestHost.get();
        // An empty ability name resolves to the same object as "none", and an unknown passive to
        // "nonep"; the two name sets also do not overlap.
        assertSame(AbilityReg.getAbility("none"), AbilityReg.getAbility(""));
        assertSame(PassiveReg.getPassive("nonep"), PassiveReg.getPassive("nosuchpassive"));
        assertFalse(AbilityReg.isAbility("rustwitch"));
        assertFalse(PassiveReg.isPassive("landmine"));
    }

    @Test
    void partsDataRejectsUnknownPartsAndIncompleteBuilds() {
        TestHost.get();
        assertNull(PieceReg.getPiece("sword", "blade", "nosuchpart"));
        // Part ids take the form weapon:place:part.
        assertTrue(PieceReg.validPart("sword:blade:iron0"));
        assertFalse(PieceReg.validPart("sword:blade:nosuchpart"));
        List<PieceAsset> build = new ArrayList<>(List.of(PieceReg.getPiece("sword", "blade", "iron0"), PieceReg.getPiece("sword", "guard", "iron0")));
        // A blade and a guard alone fail the check; adding a handle makes the build valid.
        assertFalse(PieceReg.checkValidWeapon(build));
        build.add(PieceReg.getPiece("sword", "handle", "default"));
        assertTrue(PieceReg.checkValidWeapon(build));
        // Clearing the list that getParts returns must leave "iron0" listed on the next call.
        PieceReg.getParts("sword", "blade").clear();
        assertTrue(PieceReg.getParts("sword", "blade").contains("iron0"));
        // Four seeds must give at least two distinct names, while the sword's name always ends in
        // " Broadsword".
        assertTrue(Stream.of("a", "b", "c", "d").map(seed -> PieceReg.getRandomWeaponName("sword", seed)).distinct().count() > 1);
        assertTrue(PieceReg.getRandomWeaponName("sword", "seed").endsWith(" Broadsword"));
    }

    @Test
    void prestigeBeyondTenUsesTheHighestTooltip() {
        TestHost.get();
        // Prestige 23 is above 10 and maps to the tier 10 image, while 4 maps to its own tier.
        assertTrue(CustomTooltipRender.presToBg.getCol(23).toString().endsWith("tooltip_tier10.png"));
        assertTrue(CustomTooltipRender.presToBg.getCol(4).toString().endsWith("tooltip_tier4.png"));
    }

    @Test
    void theTutorialBooksPageButtonsAreDrawnAndTurnThePages() {
        TestHost.give("weaponmaster:tutorial_book");
        TestHost.get().useItem(InteractionHand.MAIN_HAND);
        TutorialBookScreen book = (TutorialBookScreen) Minecraft.m_91087_().f_91080_;
        List<AbstractWidget> buttons = book.f_169369_.stream().filter(w -> w instanceof TutorialBookScreen.PageButton).map(w -> (AbstractWidget) w).toList();
        assertEquals(2, buttons.size());
        // Renders with the mouse one pixel inside the second button, so m_198029_ reports it;
        // clicking the same spot moves the book to page 1.
        book.m_6305_(new PoseStack(), buttons.get(1).f_93620_ + 1, buttons.get(1).f_93621_ + 1, 0);
        assertTrue(buttons.get(1).m_198029_());
        book.m_6375_(buttons.get(1).f_93620_ + 1, buttons.get(1).f_93621_ + 1, 0);
        assertEquals(1, book.page);
        book.m_7379_();
    }

    @Test
    void aWorkstationSideWhoseCentreIsGoneOpensNothing() {
        var host = TestHost.get();
        BlockPos pos = new BlockPos(-12, 64, -12);
        // A workstation block with CONTROLLER false is placed alone, so its centre is absent.
        BlockState side = WeaponMaster.WORKSTATION.get().m_49966_().m_61124_(WorkStationBlock.CONTROLLER, false);
        host.level.m_7731_(pos, side, 3);
        // Using it with a null hit result must return PASS and open no menu.
        assertEquals(InteractionResult.PASS, side.m_60734_().m_6227_(side, host.level, pos, host.player, InteractionHand.MAIN_HAND, null));
        assertFalse(host.player.f_36096_ instanceof WorkStationMenu);
        // Puts Blocks.f_50016_ back at pos so the placed block does not stay in the shared world.
        host.level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    @Test
    void whisperMoodsFallBackToGenericAndStop() {
        assertEquals(AicMoodManager.GENERIC, AicMoodManager.getFallbackMood("violent"));
        // GENERIC has no fallback, so the chain ends at null instead of looping.
        assertNull(AicMoodManager.getFallbackMood(AicMoodManager.GENERIC));
    }

    @Test
    void aPhantoolWeaponMinesWhatItsToolsAreRightFor() {
        ItemStack sword = TestHost.give("weaponmaster:sword");
        TestHost.ready("phantool");
        BlockState stone = Blocks.f_50069_.m_49966_();
        // Before the ability is used, the speed on the block in stone is 1.0; after use it is
        // 22.0, while Blocks.f_50105_ stays at 1.0.
        assertEquals(1.0F, sword.m_41720_().m_8102_(sword, stone));
        TestHost.get().useItem(InteractionHand.MAIN_HAND);
        assertEquals(22.0F, sword.m_41720_().m_8102_(sword, stone));
        assertEquals(1.0F, sword.m_41720_().m_8102_(sword, Blocks.f_50105_.m_49966_()));
    }
}
