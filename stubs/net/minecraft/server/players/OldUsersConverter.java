// Stand-in for Minecraft's OldUsersConverter: only what weaponmaster uses.
package net.minecraft.server.players;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.server.MinecraftServer;

public class OldUsersConverter {
    @Nullable
    public static UUID m_11083_(MinecraftServer server, String name) {
        if (name.isEmpty()) return null;
        try {
            return UUID.fromString(name);
        } catch (IllegalArgumentException e) {
            // Goes straight to the offline id, unlike Minecraft, which first looks the name up in
            // the server's profile cache.
            return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        }
    }
}
