// Stand-in for Minecraft's LivingEntity: only what weaponmaster uses.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    public float f_20883_, f_20884_, f_20900_, f_20902_;
    private final AttributeSupplier attributeDefaults;
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> appliedEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health, lastHurt;
    private int deathTime;
    private Player lastHurtByPlayer;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributeDefaults = ForgeHooks.getAttributesView().getOrDefault(type, new AttributeSupplier.Builder().m_22265_());
        health = m_21233_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19802_ > 0) f_19802_--;
        applyEquipmentModifiers();
        for (MobEffectInstance effect : new ArrayList<>(effects.values())) {
            if (!effect.m_19552_(this, () -> {})) effects.remove(effect.m_19544_(), effect);
        }
        if (!m_20159_()) {
            m_6478_(MoverType.SELF, m_20184_());
            double friction = m_20096_() ? 0.546D : 0.91D;
            Vec3 motion = m_20184_();
            m_20334_(motion.f_82479_ * friction, (motion.f_82480_ - (m_20068_() ? 0 : 0.08D)) * 0.98D, motion.f_82481_ * friction);
        }
        f_20884_ = f_20883_;
        f_20883_ = m_146908_();
        if (m_21224_() && ++deathTime >= 20) m_142687_(RemovalReason.KILLED);
    }

    private void applyEquipmentModifiers() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack now = m_6844_(slot), before = appliedEquipment.getOrDefault(slot, ItemStack.f_41583_);
            if (now.m_41720_() == before.m_41720_() && Objects.equals(now.m_41783_(), before.m_41783_())) continue;
            before.m_41720_().getAttributeModifiers(slot, before).forEach((a, m) -> m_21051_(a).m_22130_(m));
            now.m_41720_().getAttributeModifiers(slot, now).forEach((a, m) -> m_21051_(a).m_22118_(m));
            appliedEquipment.put(slot, now.m_41777_());
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (f_19853_.f_46443_ || m_21224_() || MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source))) return false;
        if (f_19802_ > 10) {
            if (amount <= lastHurt) return false;
            actuallyHurt(amount - lastHurt);
        } else {
            f_19802_ = 20;
            actuallyHurt(amount);
        }
        lastHurt = amount;
        if (m_21224_()) die();
        return true;
    }

    /**
     * Health falls by the event amount directly. This stub applies no armor, enchantment, effect
     * or absorption reduction, unlike Minecraft's actuallyHurt.
     */
    private void actuallyHurt(float amount) {
        LivingHurtEvent event = new LivingHurtEvent(this, amount);
        if (!MinecraftForge.EVENT_BUS.post(event)) m_21153_(health - event.getAmount());
    }

    /**
     * Only the drops event is posted: no LivingDeathEvent is fired and no loot or experience
     * drops, unlike Forge's LivingEntity.die.
     */
    private void die() {
        List<ItemEntity> drops = new ArrayList<>();
        dropEquipment(drops);
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, drops))) drops.forEach(f_19853_::m_7967_);
    }

    protected void dropEquipment(List<ItemEntity> drops) {}

    @Override
    public void m_6074_() { m_6469_(new DamageSource("outOfWorld"), Float.MAX_VALUE); }

    @Override
    public boolean m_6084_() { return !m_213877_() && health > 0; }

    @Override
    public boolean m_6087_() { return !m_213877_(); }

    /**
     * Ignores the knockback resistance attribute and posts no LivingKnockBackEvent, unlike Forge's
     * LivingEntity, which scales strength by one minus that resistance.
     */
    public void m_147240_(double strength, double x, double z) {
        if (strength <= 0) return;
        f_19812_ = true;
        Vec3 motion = m_20184_(), push = new Vec3(x, 0, z).m_82541_().m_82490_(strength);
        m_20334_(motion.f_82479_ / 2 - push.f_82479_, m_20096_() ? Math.min(0.4D, motion.f_82480_ / 2 + strength) : motion.f_82480_,
                motion.f_82481_ / 2 - push.f_82481_);
    }

    public float m_21223_() { return health; }

    public void m_21153_(float value) { health = Math.max(0, Math.min(value, m_21233_())); }

    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }

    public boolean m_21224_() { return health <= 0; }

    public int m_21230_() { return (int) Math.floor(m_21133_(Attributes.f_22284_)); }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, a -> new AttributeInstance(attributeDefaults.m_22245_(a)));
    }

    public double m_21133_(Attribute attribute) { return m_21051_(attribute).m_22135_(); }

    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.m_19544_());
        if (old != null && (effect.m_19564_() < old.m_19564_() || effect.m_19564_() == old.m_19564_() && effect.m_19557_() <= old.m_19557_())) return false;
        effects.put(effect.m_19544_(), effect);
        return true;
    }

    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }

    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }

    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }

    public Collection<MobEffectInstance> m_21220_() { return effects.values(); }

    public Iterable<ItemStack> m_6168_() {
        List<ItemStack> armor = new ArrayList<>();
        for (EquipmentSlot slot : List.of(EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD)) armor.add(m_6844_(slot));
        return armor;
    }

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }

    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }

    public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_(); }

    public HumanoidArm m_5737_() { return HumanoidArm.RIGHT; }

    /**
     * Always false in this stub, unlike Minecraft, where it is true while the entity raises a
     * shield.
     */
    public boolean m_21254_() { return false; }

    public int m_21256_() { return 0; }

    public boolean m_6162_() { return false; }

    public boolean m_6147_() { return false; }

    public boolean m_6039_() { return false; }

    public void m_6598_(Player player) { lastHurtByPlayer = player; }

    /**
     * Empty in this stub, unlike Minecraft, which broadcasts the item-break event for the slot to
     * the level; the hand overload below is empty too.
     */
    public void m_21166_(EquipmentSlot slot) {}

    public void m_21190_(InteractionHand hand) {}

    protected SoundEvent m_7975_(DamageSource source) { return null; }

    protected SoundEvent m_5592_() { return null; }
}
