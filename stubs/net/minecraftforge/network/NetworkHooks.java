// Stand-in for Forge's NetworkHooks: only what weaponmaster uses.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class NetworkHooks {
    private static int containerCounter;

    public static void openScreen(ServerPlayer player, MenuProvider provider) {
        int id = ++containerCounter;
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        player.f_36096_ = menu;
        // No packet is sent: the client menu opens directly, and only for the connected player.
        if (player == NetworkRegistry.connectedPlayer) openClient(menu.type, id, provider.m_5446_());
    }

    private static <T extends AbstractContainerMenu> void openClient(MenuType<T> type, int id, Component title) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        T menu = type.m_39985_(id, player.m_150109_());
        player.f_36096_ = menu;
        MenuScreens.open(type, menu, player.m_150109_(), title);
    }

    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        // Always null here, unlike Forge.
        return null;
    }
}
