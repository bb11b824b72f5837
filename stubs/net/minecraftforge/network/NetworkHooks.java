// Stand-in for Forge's NetworkHooks: only what weaponmaster uses.
package net.minecraftforge.network;

public class NetworkHooks {
}
