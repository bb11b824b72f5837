// Stand-in for Minecraft's Player: only what weaponmaster uses.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.server.players.OldUsersConverter;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
    private static final EntityType<Player> TYPE = EntityType.Builder.<Player>m_20704_(null, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("player");
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public AbstractContainerMenu f_36096_;
    public FishingHook f_36083_;
    public double f_36102_, f_36103_, f_36104_, f_36105_, f_36106_, f_36075_;
    private int attackStrengthTicker;

    protected Player(Level level, String name) {
        super(TYPE, level);
        this.name = name;
        f_19820_ = OldUsersConverter.m_11083_(null, name);
        m_21051_(Attributes.f_22281_).m_22100_(1.0D);
        m_21051_(Attributes.f_22279_).m_22100_(0.1D);
    }

    /**
     * Unlike Minecraft, this tick never calls tick on the item cooldowns.
     */
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        for (int i = 0; i < inventory.f_35974_.size(); i++) {
            ItemStack stack = inventory.f_35974_.get(i);
            if (!stack.m_41619_()) stack.m_41720_().m_6883_(stack, f_19853_, this, i, i == inventory.f_35977_);
        }
        attackStrengthTicker++;
        f_36102_ = f_36105_;
        f_36103_ = f_36106_;
        f_36104_ = f_36075_;
        f_36105_ += (m_20185_() - f_36105_) * 0.25D;
        f_36106_ += (m_20186_() - f_36106_) * 0.25D;
        f_36075_ += (m_20189_() - f_36075_) * 0.25D;
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    public Component m_5446_() { return Component.m_237113_(name); }

    /**
     * Fixed standing eye height, where Minecraft lowers it when crouching, swimming or sleeping.
     */
    @Override
    public float m_20192_() { return 1.62F; }

    public Inventory m_150109_() { return inventory; }

    public ItemCooldowns m_36335_() { return cooldowns; }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.ordinal() - 2);
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.ordinal() - 2, stack);
        }
    }

    public boolean m_36356_(ItemStack stack) { return inventory.m_36054_(stack); }

    @Override
    protected void dropEquipment(List<ItemEntity> drops) {
        for (int i = 0; i < inventory.m_6643_(); i++) {
            if (!inventory.m_8020_(i).m_41619_()) drops.add(new ItemEntity(f_19853_, m_20185_(), m_20188_() - 0.3D, m_20189_(), inventory.m_8016_(i)));
        }
    }

    /**
     * Posts no item toss event and adds no random spread to the throw, unlike Forge's Player.drop.
     */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(f_19853_, m_20185_(), m_20188_() - 0.3D, m_20189_(), stack);
        item.m_20256_(m_20154_().m_82490_(0.3D));
        f_19853_.m_7967_(item);
        return item;
    }

    public float m_36403_(float partialTick) {
        return Math.min(1.0F, (attackStrengthTicker + partialTick) * (float) m_21133_(Attributes.f_22283_) / 20.0F);
    }

    public void m_36334_() { attackStrengthTicker = 0; }

    /**
     * Prints to standard output. Minecraft's Player does nothing here, and its server player sends
     * the message.
     */
    public void m_5661_(Component message, boolean actionBar) { System.out.println(message.getString()); }

    public void m_6915_() {
        if (f_36096_ != null) f_36096_.m_6877_(this);
        f_36096_ = null;
    }

    public boolean m_36170_(PlayerModelPart part) { return true; }

    public boolean m_7099_(Player other) { return true; }

    public boolean m_7500_() { return false; }

    public SoundSource m_5720_() { return SoundSource.PLAYERS; }
}
