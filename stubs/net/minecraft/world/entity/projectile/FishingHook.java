// Stand-in for Minecraft's FishingHook: only what weaponmaster uses.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class FishingHook extends Projectile {
    private static final EntityType<FishingHook> TYPE = EntityType.Builder.<FishingHook>m_20704_(null, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("fishing_bobber");
    public final int f_37095_, f_37096_;
    private Entity hooked;

    public FishingHook(Player player, Level level, int luck, int lureSpeed) {
        super(TYPE, level);
        f_37095_ = luck;
        f_37096_ = lureSpeed;
        m_5602_(player);
        player.f_36083_ = this;
        m_146884_(player.m_146892_());
        m_20256_(player.m_20154_().m_82490_(1.1D));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (hooked != null && hooked.m_213877_()) hooked = null;
        if (hooked != null) m_146884_(hooked.m_20182_().m_82520_(0, hooked.m_20206_() * 0.8D, 0));
        else fly(0.03D, 0.92D);
    }

    @Override
    protected void m_5790_(EntityHitResult hit) { hooked = hit.m_82443_(); }

    @Override
    protected void m_8060_(BlockHitResult hit) { m_20256_(Vec3.f_82478_); }

    /**
     * Unlike Minecraft, this gives 0 unless an entity is hooked, with no fishing loot, no 2 for a
     * grounded hook and no 3 for a hooked item.
     */
    public int m_37156_(ItemStack rod) {
        int damage = 0;
        if (hooked != null) {
            Vec3 pull = m_37282_().m_20182_().m_82546_(hooked.m_20182_()).m_82490_(0.1D);
            hooked.m_20256_(hooked.m_20184_().m_82549_(pull));
            damage = 5;
        }
        m_146870_();
        return damage;
    }

    @Override
    public void m_142687_(RemovalReason reason) {
        super.m_142687_(reason);
        if (m_37282_() instanceof Player player && player.f_36083_ == this) player.f_36083_ = null;
    }
}
