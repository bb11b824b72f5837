// Stand-in for DataFixerUpper's Pair: only what weaponmaster uses.
package com.mojang.datafixers.util;

public class Pair<F, S> {
}
