/*
 * Holds a player's dash timer and the two floats xxa and zza, and writes them to NBT and reads
 * them back under the keys dash_timer, xxa and zza. copyFrom copies all three values from another
 * instance.
 */
package com.sky.weaponmaster.capabilities;

import net.minecraft.nbt.CompoundTag;

public class PlayerDashCapability {
    public int dashTimer = 0;
    public float xxa;
    public float zza;

    public void saveNBTData(CompoundTag nbt) {
        nbt.m_128405_("dash_timer", dashTimer);
        nbt.m_128350_("xxa", xxa);
        nbt.m_128350_("zza", zza);
    }

    public void loadNBTData(CompoundTag nbt) {
        dashTimer = nbt.m_128451_("dash_timer");
        xxa = nbt.m_128457_("xxa");
        zza = nbt.m_128457_("zza");
    }

    public void copyFrom(PlayerDashCapability oldStore) {
        this.dashTimer = oldStore.dashTimer;
        this.xxa = oldStore.xxa;
        this.zza = oldStore.zza;
    }
}
