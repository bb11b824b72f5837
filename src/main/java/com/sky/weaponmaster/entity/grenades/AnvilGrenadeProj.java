/*
 * Hand-grenade variant whose bounces lose half their horizontal movement and whose fuse of 40 ends
 * in a spray of 64 FakeFallingAnvilProj entities. The anvils are owned by the thrower and are
 * spawned only when the owner from m_37282_ is non-null; the grenade then removes itself through
 * m_6074_.
 */
package com.sky.weaponmaster.entity.grenades;

import com.sky.weaponmaster.entity.FakeFallingAnvilProj;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class AnvilGrenadeProj extends HandGrenadeProj{
    public AnvilGrenadeProj(EntityType<? extends ThrowableItemProjectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.fuse = 40;
        this.bounciness = 0.5;
        // Weight 0.7 in getRandomGrenade's draw, so it comes up 0.7 times as often as a grenade
        // left at the default weight of 1.0.
        this.rarity=.7f;
    }

    @Override
    protected void m_8060_(BlockHitResult pResult) {
        super.m_8060_(pResult);
        Vec3 dir = this.m_20184_();
        // Runs after the parent bounce, then halves x and z of the resulting vector and keeps y,
        // so each contact halves horizontal travel.
        this.m_20256_(new Vec3(dir.f_82479_*0.5,dir.f_82480_,dir.f_82481_*0.5));
    }

    @Override
    protected void explode() {
        Player player = (Player)this.m_37282_();
        if(player!=null){
            // Each anvil starts from 0.4 times the grenade's current vector, plus random spread
            // scaled by 0.3 sideways and by 0.25 upward, on top of a fixed 0.25 lift.
            var look = this.m_20184_().m_82490_(0.4);
            for(int i=0;i<64;++i){
                FakeFallingAnvilProj anvil = new FakeFallingAnvilProj(FAKEANVILPROJ.get(),f_19853_);
                anvil.m_146884_(m_20318_(0F).m_82520_(0.0,0.2,0.0));
                anvil.m_5602_(this.m_37282_());
                anvil.m_20334_(look.f_82479_ + f_19796_.m_188583_()*0.3, look.f_82480_ + 0.25 + f_19796_.m_188583_()*0.25, look.f_82481_ + f_19796_.m_188583_()*0.3);
                this.f_19853_.m_7967_(anvil);
            }
        }
        // Reached whether or not anvils were spawned, so explode() runs only once.
        this.m_6074_();
    }

    @Override
    protected Item m_7881_() {
        return Items.f_41913_;
    }
}
