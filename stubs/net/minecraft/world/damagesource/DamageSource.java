// Stand-in for Minecraft's DamageSource: only what weaponmaster uses.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;

public class DamageSource {
    public static final DamageSource f_19313_ = new DamageSource("starve").m_19380_();
    public static final DamageSource f_19314_ = new DamageSource("cactus");
    public static final DamageSource f_19316_ = new DamageSource("flyIntoWall").m_19380_();
    public static final DamageSource f_19321_ = new DamageSource("anvil");
    private boolean explosion;

    /**
     * msgId is ignored; Minecraft's DamageSource keeps it for death messages.
     */
    public DamageSource(String msgId) {}

    public static DamageSource m_19344_(Player player) { return new EntityDamageSource("player", player); }

    public static DamageSource m_19370_(LivingEntity mob) { return new EntityDamageSource("mob", mob); }

    /**
     * The projectile is dropped; Minecraft's indirect source keeps it as the direct entity.
     */
    public static DamageSource m_19361_(Entity projectile, Entity owner) { return new EntityDamageSource("thrown", owner); }

    public static DamageSource m_19373_(LivingEntity source) { return new DamageSource("explosion").m_19375_(); }

    public static DamageSource m_19358_(Explosion explosion) { return m_19373_(null); }

    /**
     * These setters record nothing; in Minecraft each sets a flag on the source.
     */
    public DamageSource m_19380_() { return this; }

    public DamageSource m_19381_() { return this; }

    public DamageSource m_19382_() { return this; }

    public DamageSource m_238403_() { return this; }

    public DamageSource m_19375_() {
        explosion = true;
        return this;
    }

    public boolean m_19372_() { return explosion; }

    public boolean m_19384_() { return false; }

    public Entity m_7639_() { return null; }
}
