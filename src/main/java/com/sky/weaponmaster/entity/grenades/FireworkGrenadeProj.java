/*
 * Grenade that, once its fuse of 15 runs out, spawns a random firework rocket at its position
 * every 10 while the owner from m_37282_ is non-null. Each burst compares the rocket count with a
 * fresh m_216339_(4,20) draw, so the total varies between throws; once the count exceeds the draw,
 * the grenade calls m_6074_. The fuse serves as the burst timer, because the parent m_8119_ calls
 * explode() whenever the fuse is at or below zero.
 */
package com.sky.weaponmaster.entity.grenades;

import com.sky.weaponmaster.WeaponMaster;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class FireworkGrenadeProj extends HandGrenadeProj{
    /**
     * Rockets spawned so far, compared with a new random limit on every burst.
     */
    public int fireworks = 0;

    public FireworkGrenadeProj(EntityType<? extends ThrowableItemProjectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.fuse = 15;
        // Zero bounciness and the horizontal reset in m_8060_ make it stop where it lands, so the
        // rockets come from one spot.
        this.bounciness = 0;
        this.rarity=.3f;
    }

    @Override
    protected void m_8060_(BlockHitResult pResult) {
        super.m_8060_(pResult);
        Vec3 dir = this.m_20184_();
        this.m_20256_(new Vec3(0,dir.f_82480_,0));
    }

    @Override
    protected void explode() {
        Player player = (Player)this.m_37282_();
        if(player!=null){
            if(fireworks<= f_19796_.m_216339_(4,20)){
                ++fireworks;

                // The seed comes from the level's random source, so each rocket gets its own
                // generated firework stack.
                ItemStack itemstack = WeaponMaster.assembleRandomFirework(this.f_19853_.f_46441_.m_188502_());

                CompoundTag compoundtag = itemstack.m_41698_("Fireworks");
                // Setting Flight to 0 in the stack's Fireworks tag overrides whatever flight value
                // assembleRandomFirework set.
                compoundtag.m_128344_("Flight", (byte) 0);
                FireworkRocketEntity fireworkrocketentity = new FireworkRocketEntity(this.f_19853_, this, this.m_20185_(), this.m_20188_(), this.m_20189_(), itemstack);
                // Each axis gets -0.3 plus 0.6 times a level random value, scattering the rockets
                // around the grenade.
                fireworkrocketentity.m_20334_(-0.3 + this.f_19853_.f_46441_.m_188500_() * 0.6, -0.3 + this.f_19853_.f_46441_.m_188500_() * 0.6, -0.3 + this.f_19853_.f_46441_.m_188500_() * 0.6);

                // Passes (0, 0.5, 0) to m_5997_ on the grenade itself for each rocket fired.
                m_5997_(0.0, 0.5, 0.0);

                this.f_19853_.m_7967_(fireworkrocketentity);
                // Next burst comes 10 later; without this reset, explode() would run again on the
                // very next m_8119_.
                this.fuse = 10;
            }else{
                this.m_6074_();
            }
        }
    }

    @Override
    protected Item m_7881_() {
        return Items.f_42688_;
    }
}
