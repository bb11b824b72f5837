// Stand-in for Forge's LogicalSide: only what weaponmaster uses.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER
}
