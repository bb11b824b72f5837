package com.sky.weaponmaster;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sky.weaponmaster.entity.AhviProj;
import com.sky.weaponmaster.entity.JunkProj;
import com.sky.weaponmaster.entity.ThrownSweeperWeaponProj;
import com.sky.weaponmaster.entity.ability.AbilityDecorEntity;
import com.sky.weaponmaster.entity.ability.AbilityGroundCloudDecorEntity;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ProjectilesTest {
    private final IntegratedServer host = TestHost.get();

    private <T extends Entity> T spawn(T entity, double x, double y, double z) {
        // The position is set before m_7967_ so the entity enters the level at its final spot.
        entity.m_6034_(x, y, z);
        host.level.m_7967_(entity);
        return entity;
    }

    private ThrownSweeperWeaponProj thrown(Entity owner, double x, double z) {
        // Thrown weapons start at y 64.5, half a block above where the mobs stand.
        ThrownSweeperWeaponProj proj = spawn(new ThrownSweeperWeaponProj(WeaponMaster.THROWSWEPPROJ.get(), host.level), x, 64.5, z);
        proj.m_5602_(owner);
        return proj;
    }

    private Zombie zombieAt(double x, double z) {
        // Builds a fresh EntityType from the builder for each zombie, so these zombies do not use
        // the registered type.
        return spawn(new Zombie(EntityType.Builder.<Zombie>m_20704_(Zombie::new, MobCategory.MISC).m_20712_("zombie"), host.level), x, 64, z);
    }

    @AfterEach
    void clear() {
        host.level.entities.forEach(e -> { if (e != host.player) e.m_146870_(); });
        TestHost.tick(1);
    }

    @Test
    void aSwingBesideAThrownWeaponAndALandmineWithoutOwnersStillHits() {
        TestHost.give("weaponmaster:sword");
        Zombie zombie = TestHost.zombieAhead();
        // An ownerless thrown weapon 3 blocks along x and an ownerless AhviProj at the player's
        // feet must not stop the swing.
        thrown(null, host.player.m_20185_() + 3, host.player.m_20189_());
        spawn(new AhviProj(WeaponMaster.AHVIPROJ.get(), host.level), host.player.m_20185_(), 64, host.player.m_20189_());
        host.swing();
        assertTrue(zombie.m_21223_() < zombie.m_21233_());
    }

    @Test
    void thrownWeaponsBesideOneWithoutOwnerStillCircleAndHit() {
        Zombie zombie = zombieAt(8.5, 8.5);
        // The zombie is at (8.5, 8.5). A stored weapon waits at (6.5, 6.5), and the flying one
        // starts one block short at (8.5, 7.5) with a +z velocity of 1, so one tick carries it to
        // the zombie.
        thrown(host.player, 6.5, 6.5).setStore(1);
        ThrownSweeperWeaponProj flying = thrown(host.player, 8.5, 7.5);
        flying.setDamage(4);
        flying.m_20256_(new Vec3(0, 0, 1));
        // The ownerless weapon sits between them and must not block the others' update.
        thrown(null, 7.5, 7.5);
        TestHost.tick(1);
        assertTrue(zombie.m_21223_() < zombie.m_21233_());
    }

    @Test
    void junkExplodesWhereItHits() {
        Zombie hit = zombieAt(8.5, 8.5), beside = zombieAt(9.5, 8.5);
        // Junk starts one block short of the hit zombie, moving +1 on z, so one tick reaches it;
        // the other zombie stands one block to the side.
        JunkProj junk = spawn(new JunkProj(EntityType.Builder.<JunkProj>m_20704_(JunkProj::new, MobCategory.MISC).m_20712_("junk"), host.level), 8.5, 65, 7.5);
        junk.m_5602_(host.player);
        junk.m_20256_(new Vec3(0, 0, 1));
        TestHost.tick(1);
        assertTrue(hit.m_21223_() < hit.m_21233_());
        // Only the blast can reach the side zombie, so its lost health shows the junk exploded
        // where it hit.
        assertTrue(beside.m_21223_() < beside.m_21233_());
    }

    @Test
    void anOwnerlessDecorEntitySpawnsOnTheClient() {
        AbilityDecorEntity server = spawn(new AbilityGroundCloudDecorEntity(WeaponMaster.ABILITYGROUNDCLOUDPROJ.get(), host.level), 4.5, 64, 4.5);
        AbilityDecorEntity client = new AbilityGroundCloudDecorEntity(WeaponMaster.ABILITYGROUNDCLOUDPROJ.get(), host.clientLevel);
        // Hands the client copy the server entity's spawn packet, as the network would, then ticks
        // it once; it must not be removed for lacking an owner.
        client.m_141965_((ClientboundAddEntityPacket) server.m_5654_());
        client.m_8119_();
        assertFalse(client.m_213877_());
    }
}
