/*
 * Two admin commands share one execute method. /atcsave writes animation data through
 * animTestCommand.dumpAnimData, and /atcload reads the file at animTestCommand's data location and
 * logs its whole content. Both do nothing when WeaponMaster.minecraft is null. File errors are
 * only logged, so the commands return 0 on every path.
 */
package com.sky.weaponmaster.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.sky.weaponmaster.WeaponMaster;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

// The /atcload and /atcsave commands
public class animLoadCommand {

    // Registers the commands
    public static void register(
            CommandDispatcher<CommandSourceStack> dispatcher)
    {
        dispatcher.register((Commands.m_82127_("atcload").requires((args) -> {
            return args.m_6761_(2);
        }).executes((command) -> {
            return execute(command.getSource(), false);
        })));
        dispatcher.register((Commands.m_82127_("atcsave").requires((args) -> {
            return args.m_6761_(2);
        }).executes((command) -> {
            return execute(command.getSource(), true);
        })));
    }

    // The execution of the command.
    private static int execute(CommandSourceStack source, boolean isSave) throws CommandSyntaxException {
        // The file location is derived from WeaponMaster.minecraft, so without it there is no path
        // to work with.
        if (WeaponMaster.minecraft != null)
        {
            File fileLoc = animTestCommand.getAnimDataLocation(WeaponMaster.minecraft);

            try
            {
                // Non-short-circuit: the file is always created if missing
                if (fileLoc.createNewFile() | isSave)
                {
                    // Reached on save, or on load when the file was just created and so holds
                    // nothing to read.
                    animTestCommand.dumpAnimData();
                }
                else
                {
                    FileReader read = new FileReader(fileLoc);
                    // The lines are joined with "\n", so the logged text has no trailing newline.
                    String datas = new BufferedReader(read).lines().collect(Collectors.joining("\n"));
                    WeaponMaster.LOGGER.warn(datas);
                    read.close();
                    WeaponMaster.LOGGER.warn("Successfully read file.");
                }
            }
            catch (IOException e)
            {
                // The sender gets no feedback on failure; only the log and the stack trace show
                // it.
                WeaponMaster.LOGGER.warn("An error occurred.");
                e.printStackTrace();
            }
        }
        return 0;
    }
}
