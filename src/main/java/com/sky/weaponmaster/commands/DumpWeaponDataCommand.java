/*
 * Admin command that prints the target player's main-hand item tag as text, both as feedback to
 * the sender and as a warning in the server log.
 */
package com.sky.weaponmaster.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.sky.weaponmaster.WeaponMaster;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public class DumpWeaponDataCommand {

    // The /dumpweapondata <target> command
    public static void register(
            CommandDispatcher<CommandSourceStack> dispatcher)
    {
        // Only sources passing the level-2 check can run /dumpweapondata.
        dispatcher.register((Commands.m_82127_("dumpweapondata").requires((args) -> {
            return args.m_6761_(2);
        })).then(Commands.m_82129_("target", EntityArgument.m_91466_()).executes((command) -> {
            return execute(command.getSource(), EntityArgument.m_91474_(command, "target"));
        })));
    }

    // The execution of the command
    private static int execute(CommandSourceStack source, ServerPlayer serverPlayer) throws CommandSyntaxException {
        ItemStack stack = serverPlayer.m_21120_(InteractionHand.MAIN_HAND);
        // No item type is checked, so this works for any held item, not only a SweeperWeapon.
        CompoundTag tag = stack.m_41784_();
        source.m_81354_(Component.m_237113_(tag.m_7916_()), false);
        // The same text also goes to the log at warn level, so it can still be read after the chat
        // message is gone.
        WeaponMaster.LOGGER.warn(tag.m_7916_());
        return 0;
    }


}
