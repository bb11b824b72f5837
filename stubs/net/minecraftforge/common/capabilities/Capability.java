// Stand-in for Forge's Capability: only what weaponmaster uses.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    Capability() {
    }
}
