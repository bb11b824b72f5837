// Stand-in for Forge's NetworkEvent: only what weaponmaster uses.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        public void enqueueWork(Runnable work) {
            // Runs at once, where Forge defers work.
            work.run();
        }

        public ServerPlayer getSender() {
            return sender;
        }
    }
}
