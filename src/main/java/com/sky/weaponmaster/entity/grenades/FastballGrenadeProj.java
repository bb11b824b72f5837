/*
 * Fast straight-shot grenade: launch() uses launchPower 4.2, each m_8119_ rescales the vector back
 * to that magnitude, and the first block or entity contact detonates it. The blast has strength
 * 0.5 and breaks no blocks, and m_6074_ follows it.
 */
package com.sky.weaponmaster.entity.grenades;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class FastballGrenadeProj extends GenericGrenadeProj{
    public FastballGrenadeProj(EntityType<? extends ThrowableItemProjectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.launchPower = 4.2;
        this.rarity=0.5f;
    }

    @Override
    protected void m_8060_(BlockHitResult pResult) {
        // Detonates before the parent bounce handling runs, unlike the other grenades, which call
        // super first.
        this.explode();
        super.m_8060_(pResult);
    }

    @Override
    public void m_8119_() {
        // keep a constant speed along the current direction
        m_20256_(m_20184_().m_82541_().m_82490_(this.launchPower));
        super.m_8119_();
    }

    @Override
    protected void m_5790_(EntityHitResult pResult) {
        // Deals 6 damage to the hit entity, credited through DamageSource.m_19370_ to the owner
        // cast to LivingEntity, before the blast.
        pResult.m_82443_().m_6469_(DamageSource.m_19370_((LivingEntity) m_37282_()), 6);
        this.explode();
        super.m_5790_(pResult);
    }

    @Override
    protected void explode() {
        // Strength 0.5 with BlockInteraction.NONE gives a small blast that leaves terrain intact.
        this.f_19853_.m_46511_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0.5F, Explosion.BlockInteraction.NONE);
        this.m_6074_();
    }

    @Override
    protected Item m_7881_() {
        return Items.f_42460_;
    }
}
