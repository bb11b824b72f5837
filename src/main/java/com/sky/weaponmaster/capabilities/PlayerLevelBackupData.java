/*
 * Saved-data wrapper around a PlayerLevelCapability. m_7176_ writes the held capability's NBT into
 * the given tag, and load builds a fresh capability from a tag. impo swaps in another capability
 * by reference, so later changes to that object show up on the next save.
 */
package com.sky.weaponmaster.capabilities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class PlayerLevelBackupData extends SavedData
{
    private PlayerLevelCapability cap;

    public PlayerLevelBackupData(){
        this.cap = new PlayerLevelCapability();
    }

    public PlayerLevelBackupData(PlayerLevelCapability cap){
        this.cap = cap;
    }

    public void impo(PlayerLevelCapability cap){
        this.cap = cap;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag nbt){
        cap.saveNBTData(nbt);

        return nbt;
    }

    public static PlayerLevelBackupData load(CompoundTag tag){
        PlayerLevelBackupData data = new PlayerLevelBackupData();

        data.cap.loadNBTData(tag);

        return data;
    }

    public float getProgressPercentAll(){
        return cap.getProgressPercentAll();
    }
}
