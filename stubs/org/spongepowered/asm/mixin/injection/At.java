// Stand-in for Mixin's At: only what weaponmaster uses.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Target;

@Target({})
public @interface At {
    String value();
}
