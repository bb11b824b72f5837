// Stand-in for Brigadier's CommandSyntaxException: only what weaponmaster uses.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.StringReader;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message, StringReader at) {
        // Cut context lacks Brigadier's leading ellipsis.
        super(at == null ? message : message + " at position " + at.getCursor() + ": "
                + at.getString().substring(Math.max(0, at.getCursor() - 10), at.getCursor()) + "<--[HERE]");
    }
}
