/*
 * Checks that starting the shared test host loads the mod fully. Items, blocks, the block entity,
 * menu, entities, effects, sounds and particles must be present under the weaponmaster namespace.
 * A spawned friendly skeleton must have its attribute value, and the configs and the ability,
 * passive and part registries must hold their expected entries. The value helper looks up an id in
 * a Forge registry under WeaponMaster.MODID.
 */
package com.sky.weaponmaster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sky.weaponmaster.entity.FriendlySkeletonEntity;
import com.sky.weaponmaster.reg.AbilityReg;
import com.sky.weaponmaster.reg.PassiveReg;
import com.sky.weaponmaster.reg.PieceReg;

import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import org.junit.jupiter.api.Test;

class LoadingTest {
    private static <V> V value(IForgeRegistry<V> registry, String id) {
        // Builds the id in the mod's namespace, so callers pass only the path.
        return registry.getValue(new ResourceLocation(WeaponMaster.MODID, id));
    }

    @Test
    void hostLoadsTheModAndFillsEveryRegistry() {
        TestHost.get();
        // Each of the four weapon ids must resolve to a SweeperWeapon.
        for (String weapon : List.of("sword", "rapier", "scythe", "polearm")) {
            assertInstanceOf(SweeperWeapon.class, value(ForgeRegistries.ITEMS, weapon));
        }
        assertInstanceOf(WeaponKit.class, value(ForgeRegistries.ITEMS, "weapon_kit"));
        assertInstanceOf(TutorialBook.class, value(ForgeRegistries.ITEMS, "tutorial_book"));
        assertInstanceOf(TaglockKit.class, value(ForgeRegistries.ITEMS, "taglock_kit"));
        assertInstanceOf(WorkStationBlock.class, value(ForgeRegistries.BLOCKS, "workstation"));
        assertNotNull(value(ForgeRegistries.ITEMS, "workstation"));
        assertNotNull(value(ForgeRegistries.BLOCK_ENTITY_TYPES, "workstation"));
        assertNotNull(value(ForgeRegistries.MENU_TYPES, "workstation"));
        assertNotNull(value(ForgeRegistries.ENTITY_TYPES, "ability_worms_grenade"));
        assertEquals(WeaponMaster.THESKELETONAPPEARSENTITY.get(), value(ForgeRegistries.ENTITY_TYPES, "the_skeleton"));
        // A skeleton added to the host level must report 3.0 for the f_22281_ attribute.
        FriendlySkeletonEntity skeleton = new FriendlySkeletonEntity(WeaponMaster.THESKELETONAPPEARSENTITY.get(), TestHost.get().level);
        TestHost.get().level.m_7967_(skeleton);
        assertEquals(3.0, skeleton.m_21133_(Attributes.f_22281_));
        skeleton.m_146870_();
        // These are exact counts, so adding or removing a mod effect or sound changes the expected
        // 5 and 34.
        assertEquals(5, ForgeRegistries.MOB_EFFECTS.getKeys().stream().filter(k -> k.toString().startsWith("weaponmaster:")).count());
        assertEquals(34, ForgeRegistries.SOUND_EVENTS.getKeys().stream().filter(k -> k.toString().startsWith("weaponmaster:")).count());
        assertNotNull(value(ForgeRegistries.PARTICLE_TYPES, "slice_hit"));
        assertNotNull(value(ForgeRegistries.PARTICLE_TYPES, "block_cut"));
    }

    @Test
    void configsHoldTheirDefaultsAndTheDataIsRegistered() {
        TestHost.get();
        // Checks the config defaults: max level 10, keep on death on, sword minimum damage 7 and
        // custom tooltips on.
        assertEquals(10, RuniaConf.globalConfig.maxLevel.get());
        assertTrue(RuniaConf.globalConfig.keepOnDeath.get());
        assertEquals(7, RuniaConf.globalConfig.damageMin.get("sword").get());
        assertTrue(RuniaConf.clientConfig.useCustomTooltips.get());
        assertTrue(AbilityReg.isAbility("landmine"));
        assertTrue(PassiveReg.isPassive("rustwitch"));
        // Exactly these four weapons must have parts registered.
        assertEquals(Set.of("sword", "rapier", "scythe", "polearm"), PieceReg.getWeapons());
    }
}
