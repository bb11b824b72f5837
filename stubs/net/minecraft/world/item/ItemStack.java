// Stand-in for Minecraft's ItemStack: only what weaponmaster uses.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);
    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) { this(item, count, null); }

    private ItemStack(ItemLike item, int count, @Nullable CompoundTag tag) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
        this.tag = tag;
        if (this.item != null) this.item.initCapabilities(this, null);
    }

    public boolean m_41619_() { return item == null || item == Items.f_41852_ || count <= 0; }

    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }

    public boolean m_150930_(Item other) { return m_41720_() == other; }

    public int m_41613_() { return m_41619_() ? 0 : count; }

    public void m_41764_(int count) { this.count = count; }

    public int m_41741_() { return m_41720_().maxStackSize; }

    public ItemStack m_41620_(int amount) {
        int n = Math.min(amount, count);
        ItemStack split = m_41777_();
        split.count = n;
        count -= n;
        return split;
    }

    public ItemStack m_41777_() {
        return m_41619_() ? f_41583_ : new ItemStack(item, count, tag == null ? null : tag.m_6426_());
    }

    public boolean m_41782_() { return !m_41619_() && tag != null && !tag.m_128431_().isEmpty(); }

    @Nullable
    public CompoundTag m_41783_() { return tag; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public void m_41751_(@Nullable CompoundTag tag) { this.tag = tag; }

    public CompoundTag m_41698_(String key) {
        CompoundTag t = m_41784_();
        if (!t.m_128441_(key)) t.m_128365_(key, new CompoundTag());
        return t.m_128469_(key);
    }

    /**
     * Only the key is removed and an emptied tag stays in place; Minecraft also sets the tag back
     * to null once it is empty.
     */
    public void m_41749_(String key) {
        if (tag != null) tag.m_128431_().remove(key);
    }

    public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); }

    public void m_41721_(int damage) { m_41784_().m_128405_("Damage", Math.max(0, damage)); }

    public int m_41776_() { return m_41720_().getMaxDamage(this); }

    public boolean m_41768_() { return m_41773_() > 0; }

    /**
     * Damage is added as given, with no Unbreaking roll and no durability-change trigger as in
     * Minecraft's hurt step; breaking shrinks the stack by one and resets damage to zero, as in
     * Minecraft.
     */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (entity.f_19853_.f_46443_ || entity instanceof Player p && p.m_7500_() || !m_41720_().isDamageable(this)) return;
        amount = m_41720_().damageItem(this, amount, entity, onBroken);
        if (amount <= 0) return;
        m_41721_(m_41773_() + amount);
        if (m_41773_() >= m_41776_()) {
            onBroken.accept(entity);
            count--;
            m_41721_(0);
        }
    }

    public boolean m_41735_(BlockState state) { return m_41720_().isCorrectToolForDrops(this, state); }

    public Component m_41786_() {
        CompoundTag display = tag == null ? null : tag.m_128469_("display");
        if (display != null && display.m_128441_("Name")) return Component.Serializer.m_130701_(display.m_128461_("Name"));
        return Component.m_237115_("item." + String.valueOf(ForgeRegistries.ITEMS.getKey(m_41720_())).replace(':', '.'));
    }

    public ItemStack m_41714_(@Nullable Component name) {
        CompoundTag display = m_41698_("display");
        if (name == null) display.m_128431_().remove("Name");
        else display.m_128359_("Name", Component.Serializer.m_130703_(name));
        return this;
    }

    /**
     * Yields only the name plus the item's own hover text; Minecraft also adds enchantment,
     * attribute and advanced-mode lines.
     */
    public List<Component> m_41651_(@Nullable Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(m_41786_());
        m_41720_().m_7373_(this, player == null ? null : player.f_19853_, lines, flag);
        return lines;
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag);
    }
}
