// Stand-in for Minecraft's Entity: only what weaponmaster uses.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity implements ICapabilityProvider {
    private static int nextId;
    private final int id = ++nextId;
    private final EntityType<?> type;
    public Level f_19853_;
    public final RandomSource f_19796_;
    protected final SynchedEntityData f_19804_;
    protected UUID f_19820_ = UUID.randomUUID();
    public int f_19797_, f_19802_;
    public double f_19854_, f_19855_, f_19856_, f_19790_, f_19791_, f_19792_;
    public float f_19859_, f_19860_, f_19789_;
    public boolean f_19862_, f_19863_, f_19812_;
    private Vec3 pos = Vec3.f_82478_, motion = Vec3.f_82478_;
    private float yRot, xRot;
    private AABB bb;
    private boolean onGround, noGravity;
    private RemovalReason removed;
    private int fireTicks;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private final Map<ResourceLocation, ICapabilityProvider> capabilities;
    private boolean capsValid = true;
    private CompoundTag persistentData = new CompoundTag();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        f_19853_ = level;
        f_19796_ = level.m_213780_();
        f_19804_ = new SynchedEntityData(this);
        m_6034_(0, 0, 0);
        m_8097_();
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities = event.getCapabilities();
    }

    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (!capsValid) return LazyOptional.empty();
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    public void invalidateCaps() { capsValid = false; }

    public void reviveCaps() { capsValid = true; }

    public boolean isInFluidType() { return false; }

    protected void m_8097_() {}

    protected void m_7378_(CompoundTag tag) {}

    protected void m_7380_(CompoundTag tag) {}

    /**
     * Position and rotation go under X, Y, Z, YRot and XRot; Minecraft writes Pos, Motion and
     * Rotation lists, and motion is not saved here at all.
     */
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128362_("UUID", f_19820_);
        tag.m_128347_("X", pos.f_82479_);
        tag.m_128347_("Y", pos.f_82480_);
        tag.m_128347_("Z", pos.f_82481_);
        tag.m_128350_("YRot", yRot);
        tag.m_128350_("XRot", xRot);
        m_7380_(tag);
        CompoundTag caps = new CompoundTag();
        capabilities.forEach((key, cap) -> {
            if (cap instanceof INBTSerializable<?> s) caps.m_128365_(key.toString(), s.serializeNBT());
        });
        tag.m_128365_("ForgeCaps", caps);
        tag.m_128365_("ForgeData", persistentData.m_6426_());
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        f_19820_ = tag.m_128342_("UUID");
        m_6034_(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"));
        m_19915_(tag.m_128457_("YRot"), tag.m_128457_("XRot"));
        m_7378_(tag);
        CompoundTag caps = tag.m_128469_("ForgeCaps");
        capabilities.forEach((key, cap) -> {
            if (cap instanceof INBTSerializable s && caps.m_128441_(key.toString())) s.deserializeNBT(caps.m_128423_(key.toString()));
        });
        persistentData = tag.m_128469_("ForgeData");
    }

    public CompoundTag getPersistentData() { return persistentData; }

    public Packet<ClientGamePacketListener> m_5654_() { return new ClientboundAddEntityPacket(this, 0); }

    public void m_141965_(ClientboundAddEntityPacket packet) {}

    public void m_7350_(EntityDataAccessor<?> key) {}

    public void m_7822_(byte event) {}

    public boolean m_5829_() { return false; }

    public boolean m_6087_() { return false; }

    /**
     * Skips Minecraft's check that the two entities do not ride the same vehicle.
     */
    public boolean m_7337_(Entity other) { return other.m_5829_(); }

    public boolean m_20151_() { return false; }

    public void m_5844_() {}

    public void m_8119_() {
        f_19854_ = f_19790_ = m_20185_();
        f_19855_ = f_19791_ = m_20186_();
        f_19856_ = f_19792_ = m_20189_();
        f_19859_ = yRot;
        f_19860_ = xRot;
        if (vehicle != null) m_6034_(vehicle.m_20185_(), vehicle.m_20186_() + vehicle.m_20206_() * 0.75D, vehicle.m_20189_());
        // Fire only counts down; Minecraft's base tick also deals fire damage every 20 ticks.
        if (fireTicks > 0) fireTicks--;
        f_19797_++;
    }

    /**
     * Collision casts a ray from the entity's position along each axis in turn (Y, then X, then Z)
     * and ignores the bounding box; Minecraft collides the whole box against block shapes,
     * ordering X and Z by size.
     */
    public void m_6478_(MoverType type, Vec3 delta) {
        f_19862_ = f_19863_ = onGround = false;
        for (Vec3 step : new Vec3[]{new Vec3(0, delta.f_82480_, 0), new Vec3(delta.f_82479_, 0, 0), new Vec3(0, 0, delta.f_82481_)}) {
            if (step.m_82553_() == 0) continue;
            Vec3 to = pos.m_82549_(step);
            BlockHitResult hit = f_19853_.m_45547_(new ClipContext(pos, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
            if (hit.m_6662_() == HitResult.Type.MISS) {
                m_146884_(to);
                continue;
            }
            Vec3 at = hit.m_82450_();
            m_146884_(at.m_82546_(step.m_82541_().m_82490_(Math.min(0.0625D, at.m_82554_(pos)))));
            Vec3i n = hit.m_82434_().m_122436_();
            f_19863_ |= n.m_123342_() != 0;
            f_19862_ |= n.m_123342_() == 0;
            if (hit.m_82434_() == Direction.UP) {
                onGround = true;
                m_6034_(pos.f_82479_, hit.m_82425_().m_123342_() + 1, pos.f_82481_);
            }
            motion = new Vec3(n.m_123341_() != 0 ? 0 : motion.f_82479_, n.m_123342_() != 0 ? 0 : motion.f_82480_, n.m_123343_() != 0 ? 0 : motion.f_82481_);
        }
        f_19789_ = onGround ? 0 : f_19789_ - (float) Math.min(0, delta.f_82480_);
    }

    public int m_19879_() { return id; }

    public UUID m_20148_() { return f_19820_; }

    public SynchedEntityData m_20088_() { return f_19804_; }

    public Level m_9236_() { return f_19853_; }

    public MinecraftServer m_20194_() { return f_19853_ instanceof ServerLevel level ? level.server : null; }

    public RandomSource m_217043_() { return f_19796_; }

    /**
     * Gives the type id as literal text; Minecraft uses the custom name if set, otherwise the
     * type's translated description.
     */
    public Component m_5446_() { return Component.m_237113_(type.id); }

    /**
     * Discards the name; Minecraft stores it as the custom name.
     */
    public void m_6593_(Component name) {}

    public double m_20185_() { return pos.f_82479_; }

    public double m_20186_() { return pos.f_82480_; }

    public double m_20189_() { return pos.f_82481_; }

    public double m_20227_(double scale) { return pos.f_82480_ + m_20206_() * scale; }

    public Vec3 m_20182_() { return pos; }

    public Vec3 m_20318_(float partial) {
        return new Vec3(f_19854_ + (pos.f_82479_ - f_19854_) * partial, f_19855_ + (pos.f_82480_ - f_19855_) * partial,
                f_19856_ + (pos.f_82481_ - f_19856_) * partial);
    }

    public BlockPos m_20183_() { return new BlockPos(pos.f_82479_, pos.f_82480_, pos.f_82481_); }

    public BlockPos m_20097_() { return new BlockPos(pos.f_82479_, pos.f_82480_ - 0.2, pos.f_82481_); }

    public void m_6034_(double x, double y, double z) {
        pos = new Vec3(x, y, z);
        float w = m_20205_() / 2;
        bb = new AABB(new Vec3(x - w, y, z - w), new Vec3(x + w, y + m_20206_(), z + w));
    }

    public void m_146884_(Vec3 p) { m_6034_(p.f_82479_, p.f_82480_, p.f_82481_); }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        f_19854_ = f_19790_ = x;
        f_19855_ = f_19791_ = y;
        f_19856_ = f_19792_ = z;
        m_19915_(yRot, xRot);
    }

    public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }

    public AABB m_20191_() { return bb; }

    public void m_20011_(AABB box) { bb = box; }

    public float m_20205_() { return type.dimensions.f_20377_; }

    public float m_20206_() { return type.dimensions.f_20378_; }

    public float m_20192_() { return m_20206_() * 0.85F; }

    public double m_20188_() { return pos.f_82480_ + m_20192_(); }

    public Vec3 m_146892_() { return new Vec3(pos.f_82479_, m_20188_(), pos.f_82481_); }

    public Vec3 m_20184_() { return motion; }

    public void m_20256_(Vec3 m) { motion = m; }

    public void m_20334_(double x, double y, double z) { motion = new Vec3(x, y, z); }

    public void m_5997_(double x, double y, double z) {
        motion = motion.m_82520_(x, y, z);
        f_19812_ = true;
    }

    public float m_146908_() { return yRot; }

    public float m_146909_() { return xRot; }

    public void m_146922_(float r) { yRot = r; }

    public void m_146926_(float r) { xRot = r; }

    public void m_19915_(float y, float x) {
        yRot = y % 360.0F;
        xRot = x % 360.0F;
    }

    public float m_5675_(float partial) { return partial == 1.0F ? yRot : f_19859_ + (yRot - f_19859_) * partial; }

    public float m_5686_(float partial) { return partial == 1.0F ? xRot : f_19860_ + (xRot - f_19860_) * partial; }

    public float m_6080_() { return yRot; }

    public Vec3 m_20154_() {
        double x = Math.toRadians(xRot), y = Math.toRadians(-yRot);
        return new Vec3(Math.sin(y) * Math.cos(x), -Math.sin(x), Math.cos(y) * Math.cos(x));
    }

    public Vec3 m_20156_() { return m_20154_(); }

    public float m_20270_(Entity other) {
        return (float) other.pos.m_82554_(pos);
    }

    public boolean m_20096_() { return onGround; }

    public boolean m_20068_() { return noGravity; }

    public void m_20242_(boolean value) { noGravity = value; }

    /**
     * Always false; Minecraft reports whether the entity is touching water.
     */
    public boolean m_20069_() { return false; }

    public boolean m_20142_() { return false; }

    public boolean m_6047_() { return false; }

    public boolean m_20145_() { return false; }

    public boolean m_5833_() { return false; }

    public int m_20094_() { return fireTicks; }

    public void m_7311_(int ticks) { fireTicks = ticks; }

    public void m_20254_(int seconds) { fireTicks = Math.max(fireTicks, seconds * 20); }

    public void m_20095_() { fireTicks = 0; }

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {}

    public void m_146850_(GameEvent event) {}

    /**
     * Neither leaves a previous vehicle nor checks whether riding is allowed; Minecraft first
     * stops riding and returns false when the vehicle refuses the passenger.
     */
    public boolean m_7998_(Entity vehicle, boolean force) {
        if (this.vehicle == vehicle) return false;
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public boolean m_20329_(Entity vehicle) { return m_7998_(vehicle, false); }

    public void m_20153_() {
        for (Entity p : passengers) p.vehicle = null;
        passengers.clear();
    }

    public boolean m_20159_() { return vehicle != null; }

    public Entity m_20202_() { return vehicle; }

    public void m_6074_() { m_142687_(RemovalReason.KILLED); }

    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }

    public void m_142687_(RemovalReason reason) {
        removed = reason;
        invalidateCaps();
        m_20153_();
        if (vehicle != null) vehicle.passengers.remove(this);
        vehicle = null;
    }

    public boolean m_213877_() { return removed != null; }

    public boolean m_6084_() { return removed == null; }

    public enum RemovalReason { KILLED, DISCARDED }
}
