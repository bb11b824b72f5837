// Stand-in for Minecraft's IntegratedServer: the single-player host, integrated server and client in one process.
package net.minecraft.client.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Unlike Minecraft's IntegratedServer, this class holds one server player and one client player in
 * the same process and copies position, motion, inventory and open-menu slots between them
 * directly in tick and syncClient, with no network connection in between.
 */
public class IntegratedServer {
    public final Minecraft minecraft = Minecraft.m_91087_();
    public final ServerLevel level;
    public ServerPlayer player;
    public final ClientLevel clientLevel = new ClientLevel();
    public final LocalPlayer clientPlayer;
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public final CommandSourceStack console;
    private AbstractContainerMenu sentMenu;
    private final List<ItemStack> sentSlots = new ArrayList<>();

    public IntegratedServer(String playerName) throws Exception {
        ModLoader.loadMods();
        level = new ServerLevel(new MinecraftServer());
        console = new CommandSourceStack(level, null, 4);
        for (Level l : new Level[]{level, clientLevel}) {
            for (int x = -16; x <= 16; x++) {
                for (int z = -16; z <= 16; z++) l.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
            }
        }
        player = new ServerPlayer(level, playerName);
        clientPlayer = new LocalPlayer(clientLevel, playerName);
        for (Player p : new Player[]{player, clientPlayer}) p.m_6034_(0.5D, 64.0D, 0.5D);
        minecraft.f_91074_ = clientPlayer;
        minecraft.f_91073_ = clientLevel;
        NetworkRegistry.connectedPlayer = player;
        level.m_7967_(player);
        clientLevel.m_7967_(clientPlayer);
        // This give always hands over exactly one item, where Minecraft's give also takes an
        // optional count.
        dispatcher.register(Commands.m_82127_("give").requires(s -> s.m_6761_(2))
                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("item", StringArgumentType.greedyString()).executes(c -> {
                            ServerPlayer target = EntityArgument.m_91474_(c, "target");
                            String id = StringArgumentType.getString(c, "item");
                            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
                            if (item == null) throw new CommandSyntaxException("Unknown item '" + id + "'", new StringReader(id));
                            target.m_150109_().m_150079_(new ItemStack(item));
                            c.getSource().m_81354_(Component.m_237113_("Gave 1 [" + id + "] to " + target.m_5446_().getString()), true);
                            return 1;
                        }))));
        dispatcher.register(Commands.m_82127_("clear").requires(s -> s.m_6761_(2))
                .then(Commands.m_82129_("target", EntityArgument.m_91466_()).executes(c -> {
                    ServerPlayer target = EntityArgument.m_91474_(c, "target");
                    // Returns 1 however many items were removed, whereas Minecraft's clear returns
                    // the number removed.
                    for (int i = 0; i < target.m_150109_().m_6643_(); i++) target.m_150109_().m_6836_(i, ItemStack.f_41583_);
                    c.getSource().m_81354_(Component.m_237113_("Removed all items from " + target.m_5446_().getString()), true);
                    return 1;
                })));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        syncClient();
    }

    public void tick() {
        level.tick();
        syncClient();
        clientLevel.tick();
        minecraft.m_91398_();
        // The client player's position, motion and rotation are copied straight onto the server
        // player each tick, where Minecraft receives them through movement packets.
        player.m_6034_(clientPlayer.m_20185_(), clientPlayer.m_20186_(), clientPlayer.m_20189_());
        player.m_20256_(clientPlayer.m_20184_());
        player.m_146922_(clientPlayer.m_146908_());
        player.m_146926_(clientPlayer.m_146909_());
    }

    public void useItem(InteractionHand hand) {
        clientPlayer.m_21120_(hand).m_41720_().m_7203_(clientLevel, clientPlayer, hand);
        player.m_21120_(hand).m_41720_().m_7203_(level, player, hand);
    }

    public void swing() {
        ItemStack stack = clientPlayer.m_21205_();
        clientPlayer.m_36334_();
        if (!stack.m_41619_()) stack.m_41720_().onEntitySwing(stack, clientPlayer);
    }

    public void respawn() {
        ServerPlayer old = player, fresh = new ServerPlayer(level, old.m_5446_().getString());
        fresh.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, old.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG));
        leave();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, true));
        join(fresh, null);
    }

    public CompoundTag logout() {
        CompoundTag saved = player.m_20240_(new CompoundTag());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.SaveToFile(player));
        leave();
        return saved;
    }

    public void login(CompoundTag saved) {
        join(new ServerPlayer(level, player.m_5446_().getString()), saved);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private void leave() {
        player.m_142687_(Entity.RemovalReason.DISCARDED);
        level.entities.remove(player);
        level.players.remove(player);
    }

    private void join(ServerPlayer fresh, CompoundTag saved) {
        fresh.m_6034_(0.5D, 64.0D, 0.5D);
        if (saved != null) fresh.m_20258_(saved);
        player = NetworkRegistry.connectedPlayer = fresh;
        level.m_7967_(fresh);
        clientPlayer.m_6034_(fresh.m_20185_(), fresh.m_20186_(), fresh.m_20189_());
        syncClient();
    }

    public void syncClient() {
        if (player.teleported) clientPlayer.m_6021_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        if (player.f_19812_) clientPlayer.m_20256_(player.m_20184_());
        player.teleported = player.f_19812_ = false;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) clientPlayer.m_150109_().m_6836_(i, player.m_150109_().m_8020_(i).m_41777_());
        clientPlayer.m_150109_().f_35977_ = player.m_150109_().f_35977_;
        broadcastChanges();
    }

    private void broadcastChanges() {
        AbstractContainerMenu menu = player.f_36096_, shown = clientPlayer.f_36096_;
        if (menu != sentMenu) {
            sentMenu = menu;
            sentSlots.clear();
        }
        if (menu == null || shown == null) return;
        for (int i = 0; i < menu.f_38839_.size(); i++) {
            ItemStack stack = menu.m_38853_(i).m_7993_();
            if (i < sentSlots.size() && ItemStack.m_150942_(stack, sentSlots.get(i)) && stack.m_41613_() == sentSlots.get(i).m_41613_()) continue;
            if (i < sentSlots.size()) sentSlots.set(i, stack.m_41777_());
            else sentSlots.add(stack.m_41777_());
            shown.m_38853_(i).m_5852_(stack.m_41777_());
        }
    }

    public boolean runCommand(String line) {
        try {
            dispatcher.execute(line.trim(), console);
            return true;
        } catch (CommandSyntaxException e) {
            // Errors go to standard output, not back to the command source as in Minecraft.
            System.out.println(e.getMessage());
            return false;
        } catch (RuntimeException e) {
            System.out.println("An unexpected error occurred trying to execute that command: " + e);
            return false;
        }
    }
}
