/*
 * Basic timed grenade that AnvilGrenadeProj, AwfulMercsAceGrenadeProj and FireworkGrenadeProj
 * extend. It has a fuse of 80, bounciness 0.2 and the default rarity of 1.0, and its explode()
 * makes a strength-3 blast that breaks no blocks, then calls m_6074_.
 */
package com.sky.weaponmaster.entity.grenades;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class HandGrenadeProj extends GenericGrenadeProj{
    public HandGrenadeProj(EntityType<? extends ThrowableItemProjectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.fuse = 80;
        this.bounciness = 0.2;
    }

    @Override
    protected void m_8060_(BlockHitResult pResult) {
        super.m_8060_(pResult);
        var v = this.m_20184_();
        // After the bounce, a vector whose m_82556_ is above 0.1 is applied at once through
        // m_6478_ with MoverType.SELF. At or below 0.1 it is replaced by Vec3.f_82478_ instead,
        // and subclasses calling super get this step before their own changes.
        if(v.m_82556_()>0.1){
            this.m_6478_(MoverType.SELF, v);
        }else{
            this.m_20256_(Vec3.f_82478_);
        }
    }

    @Override
    protected void explode() {
        this.f_19853_.m_46511_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 3F, Explosion.BlockInteraction.NONE);
        this.m_6074_();
    }

    @Override
    protected Item m_7881_() {
        return Items.f_41996_;
    }
}
