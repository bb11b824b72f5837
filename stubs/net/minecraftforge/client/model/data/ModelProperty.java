// Stand-in for Forge's ModelProperty: only what weaponmaster uses.
package net.minecraftforge.client.model.data;

public class ModelProperty<T> {
}
