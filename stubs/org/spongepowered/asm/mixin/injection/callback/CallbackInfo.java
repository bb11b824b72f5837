// Stand-in for Mixin's CallbackInfo: only what weaponmaster uses.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
    public void cancel() {
    }
}
