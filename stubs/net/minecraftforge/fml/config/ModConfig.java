// Stand-in for Forge's ModConfig: only what weaponmaster uses.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type { COMMON, CLIENT }
}
