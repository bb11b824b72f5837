/*
 * Provides one PlayerLevelCapability under LEVEL_CAP and handles its NBT. createCap creates the
 * capability lazily, and the LazyOptional and both NBT methods all go through it, so they share
 * one instance. deserializeNBT first loads the incoming tag into a throwaway capability. It copies
 * the tag into the live capability only when that overall progress is not lower.
 */
package com.sky.weaponmaster.capabilities;

import javax.annotation.Nonnull;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

public class PlayerLevelCapabilityProvider implements ICapabilityProvider, INBTSerializable<CompoundTag>
{
    public static Capability<PlayerLevelCapability> LEVEL_CAP = CapabilityManager.get(new CapabilityToken<PlayerLevelCapability>() {});

    private PlayerLevelCapability levelCap = null;
    private final LazyOptional<PlayerLevelCapability> optional = LazyOptional.of(this::createCap);

    public PlayerLevelCapabilityProvider() {}

    private PlayerLevelCapability createCap() {
        // The capability is created at most once, and later calls return the same object.
        if(this.levelCap == null) {
            this.levelCap = new PlayerLevelCapability();
        }

        return this.levelCap;
    }

    @Nonnull
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // The side argument is ignored, and any other capability gets an empty LazyOptional.
        if(cap == LEVEL_CAP) {
            return this.optional.cast();
        }

        return LazyOptional.empty();
    }

    @Nonnull
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap) {
        if(cap == LEVEL_CAP) {
            return this.optional.cast();
        }

        return LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT()
    {
        CompoundTag nbt = new CompoundTag();
        this.createCap().saveNBTData(nbt);
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt)
    {
        // Only take over the stored data if it holds more progress than the current data
        PlayerLevelCapability tempCap = new PlayerLevelCapability();
        tempCap.loadNBTData(nbt);
        // Ties also load: stored 0.5 against current 0.5 replaces the data, while stored 0.4
        // against current 0.6 keeps the current values.
        if(tempCap.getProgressPercentAll() >= this.createCap().getProgressPercentAll()){
            this.createCap().loadNBTData(nbt);
        }
    }
}
