/*
 * Slow multi-stage grenade that uses the fuse as a timer between stages: each time the fuse runs
 * out, explode() either launches one primal IgnisGrenadeProj upward or closes a round. A round is
 * eight launches 15 apart followed by a pause of 80. After twelve rounds the next expiry calls
 * m_6074_, so a grenade owned by a Player releases 96 ignis grenades in total.
 */
package com.sky.weaponmaster.entity.grenades;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class AwfulMercsAceGrenadeProj extends HandGrenadeProj{
    /**
     * Completed rounds, counting from 0 to 12; once it reaches 12, the next explode() calls
     * m_6074_.
     */
    protected int explosions = 0;
    /**
     * Launches made in the current round; it advances even when the owner is null, so the timing
     * never depends on the owner.
     */
    protected int pulse = 0;

    public AwfulMercsAceGrenadeProj(EntityType<? extends ThrowableItemProjectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.fuse = 80;
        this.bounciness = 0.5;
        // Weight 0.001 in the random pick, so a grenade with the default weight of 1.0 is a
        // thousand times more likely.
        this.rarity=0.001f;
    }

    @Override
    protected void m_8060_(BlockHitResult pResult) {
        super.m_8060_(pResult);
        Vec3 dir = this.m_20184_();
        // Clears x and z after a bounce, so the grenade settles where it lands and keeps only
        // vertical movement.
        this.m_20256_(new Vec3(0,dir.f_82480_,0));
    }

    @Override
    protected void explode() {
        if(explosions<12){
            if(pulse<8){
                Player player = (Player)this.m_37282_();
                if(player!=null){
                    for(int i = 0; i<1; ++i){
                        IgnisGrenadeProj ignis = new IgnisGrenadeProj(IGNISGRENADEPROJ.get(),f_19853_);
                        ignis.setPrimal();
                        ignis.m_146884_(m_20318_(0F).m_82520_(0.0,0.2,0.0));
                        ignis.m_5602_(this.m_37282_());
                        ignis.m_20334_(f_19796_.m_188583_()*0.4, 1.3 + f_19796_.m_188583_()*0.2, f_19796_.m_188583_()*0.4);
                        this.f_19853_.m_7967_(ignis);
                    }
                }
                pulse+=1;
                // Short fuse until the next launch; after the eighth launch pulse is 8, and the
                // next expiry takes the else branch.
                this.fuse = 15;
            }else{
                // Pause of 80 before the next round starts.
                this.fuse = 80;
                explosions+=1;
                pulse=0;
            }
        }else{
            this.m_6074_();
        }

    }

    @Override
    protected Item m_7881_() {
        return Items.f_42613_;
    }
}
