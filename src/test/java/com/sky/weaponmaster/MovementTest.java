/*
 * Movement ability tests on the shared host that drive the client player p and read its position
 * after each tick. reset runs before and after every test: it clears dashTime and the input
 * fields, faces yaw 0 and pitch 0, and places p still at 0.5, 64, 0.5 for one tick. Helpers record
 * rounded z values per tick or assert a fixed step per tick. The tests cover dash and onrush,
 * levitate, rewind and shatter with the server's distance check on position packets, exchange and
 * deal, an elixr overdose, and pilk.
 */
package com.sky.weaponmaster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sky.weaponmaster.WeaponMaster.RegistryEventsForge;
import com.sky.weaponmaster.packets.ModMessages;
import com.sky.weaponmaster.packets.SetPlayerPosPacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MovementTest {
    private final IntegratedServer host = TestHost.get();
    private final LocalPlayer p = host.clientPlayer;

    /**
     * Ticks once per entry and records z rounded to two decimals, so trails compare exactly: 1.456
     * becomes 1.46.
     */
    private List<Double> zsOver(int ticks) {
        List<Double> zs = new ArrayList<>();
        for (int i = 0; i < ticks; i++) {
            TestHost.tick(1);
            zs.add(Math.round(p.m_20189_() * 100) / 100.0);
        }
        return zs;
    }

    /**
     * Asserts that every one of the next ticks moves p by dx and dz within 1e-6, so the speed must
     * stay constant throughout.
     */
    private void assertStep(double dx, double dz, int ticks) {
        for (int i = 0; i < ticks; i++) {
            double x = p.m_20185_(), z = p.m_20189_();
            TestHost.tick(1);
            assertEquals(dx, p.m_20185_() - x, 1e-6);
            assertEquals(dz, p.m_20189_() - z, 1e-6);
        }
    }

    @BeforeEach
    @AfterEach
    void reset() {
        RegistryEventsForge.dashTime = 0;
        // Zeroes the two input fields f_20900_ and f_20902_ that the tests set to steer abilities.
        p.f_20900_ = p.f_20902_ = 0;
        p.m_146922_(0);
        p.m_146926_(0);
        p.m_6034_(0.5, 64, 0.5);
        p.m_20334_(0, 0, 0);
        // One tick applies the reset position and zero velocity before the test starts.
        TestHost.tick(1);
    }

    @Test
    void dashAndOnrushMoveAlongTheInputTurnedByTheYaw() {
        TestHost.give("weaponmaster:sword");
        TestHost.ready("dash");
        // With yaw 90 and f_20900_ = 1, dash must move p 1.45 along +z on each of 4 ticks.
        p.m_146922_(90);
        p.f_20900_ = 1;
        host.useItem(InteractionHand.MAIN_HAND);
        assertStep(0, 1.45, 4);
        TestHost.ready("onrush");
        p.f_20900_ = 0;
        // With f_20902_ = -1 instead, onrush must move p 1.75 along -x on each of 5 ticks, so the
        // input direction is turned by the yaw.
        p.f_20902_ = -1;
        host.useItem(InteractionHand.MAIN_HAND);
        assertStep(-1.75, 0, 5);
    }

    @Test
    void levitateHoldsThePlayerInTheAirWithoutFallDamage() {
        TestHost.give("weaponmaster:sword");
        TestHost.ready("levitate");
        p.m_6034_(0.5, 70, 0.5);
        host.useItem(InteractionHand.MAIN_HAND);
        TestHost.tick(30);
        // After 30 ticks p must still be exactly at 70 with no fall distance on the server player;
        // on the next tick it starts to fall.
        assertEquals(70, p.m_20186_());
        assertEquals(0, host.player.f_19789_);
        TestHost.tick(1);
        assertTrue(p.m_20186_() < 70);
    }

    @Test
    void rewindRetracesTheTrailAndShatterReturnsToTheLastGroundedPoint() {
        TestHost.give("weaponmaster:sword");
        TestHost.ready("dash");
        TestHost.tick(100);
        // After 100 ticks the trail must hold 101 entries.
        assertEquals(101, RegistryEventsForge.playerTrailer.size());
        host.useItem(InteractionHand.MAIN_HAND);
        // Records z over the first 4 ticks after dash, to compare with the rewind path.
        List<Double> passed = zsOver(4);
        TestHost.ready("rewind");
        host.useItem(InteractionHand.MAIN_HAND);
        TestHost.tick(1);
        assertTrue(host.minecraft.m_91106_().playing.stream().anyMatch(s -> s instanceof RewindLoop));
        List<Double> back = zsOver(79);
        Collections.reverse(passed);
        // The reversed dash z list must appear in order within the 79 recorded rewind positions.
        assertTrue(Collections.indexOfSubList(back, passed) >= 0, back.toString());
        TestHost.ready("shatter");
        TestHost.tick(100);
        // Moved into the air at 3.5, 70, 3.5; shatter must return p to the last grounded point, at
        // z 0.5 and y 64.
        p.m_6034_(3.5, 70, 3.5);
        host.useItem(InteractionHand.MAIN_HAND);
        assertEquals(0.5, p.m_20189_(), 1e-6);
        assertEquals(64, p.m_20186_(), 1e-6);
        // A target 5000 blocks away exceeds the 1010 block limit in SetPlayerPosPacket, so the
        // server player's z must stay 0.5.
        ModMessages.sendToServer(new SetPlayerPosPacket(new Vec3(0.5, 64, 5000)));
        assertEquals(0.5, host.player.m_20189_(), 1e-6);
    }

    @Test
    void exchangeAndDealMoveThePlayerOnTheClient() {
        TestHost.give("weaponmaster:rapier");
        TestHost.ready("exchange");
        Zombie zombie = TestHost.zombieAhead();
        // Places the zombie 6 blocks ahead in z; exchange must move p to the zombie's z within a
        // tick.
        zombie.m_6034_(p.m_20185_(), 64, p.m_20189_() + 6);
        double zombieZ = zombie.m_20189_();
        host.useItem(InteractionHand.MAIN_HAND);
        TestHost.tick(1);
        assertEquals(zombieZ, p.m_20189_(), 1e-6);
        TestHost.give("weaponmaster:scythe");
        TestHost.ready("deal");
        zombie.m_6034_(p.m_20185_(), 64, p.m_20189_() + 6);
        // With pitch 25, 16 ticks after deal, p must be more than 2 blocks past the zombie in z.
        p.m_146926_(25);
        host.useItem(InteractionHand.MAIN_HAND);
        TestHost.tick(16);
        assertTrue(p.m_20189_() > zombie.m_20189_() + 2, p.m_20189_() + " behind " + zombie.m_20189_());
        zombie.m_146870_();
    }

    @Test
    void anElixrOverdoseOnTheServerLaunchesThePlayer() {
        TestHost.give("weaponmaster:sword");
        TestHost.ready("elixr");
        // Gives elixr at amplifier 3 before using the ability; within 2 ticks p must rise above
        // 64.5.
        host.player.m_7292_(new MobEffectInstance(WeaponMaster.ELIXR_EFFECT.get(), 300, 3));
        host.useItem(InteractionHand.MAIN_HAND);
        TestHost.tick(2);
        assertTrue(p.m_20186_() > 64.5, "y " + p.m_20186_());
        // Removes the effect and restores full health for the tests that follow.
        host.player.m_21195_(WeaponMaster.ELIXR_EFFECT.get());
        host.player.m_21153_(host.player.m_21233_());
    }

    @Test
    void pilkPushesMobsAlongTheFloor() {
        TestHost.give("weaponmaster:sword");
        TestHost.ready("pilk");
        Zombie zombie = TestHost.zombieAhead();
        double z = zombie.m_20189_();
        // Gives elixr at amplifier 0 before pilk; after 3 ticks the zombie must have slid over 0.3
        // blocks in z.
        host.player.m_7292_(new MobEffectInstance(WeaponMaster.ELIXR_EFFECT.get(), 300, 0));
        host.useItem(InteractionHand.MAIN_HAND);
        TestHost.tick(3);
        assertTrue(zombie.m_20189_() > z + 0.3, "pushed to " + zombie.m_20189_());
        zombie.m_146870_();
    }
}
