// Stand-in for Forge's OnlyIn: only what weaponmaster uses.
package net.minecraftforge.api.distmarker;

public @interface OnlyIn {
    Dist value();
}
