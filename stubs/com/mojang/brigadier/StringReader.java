// Stand-in for Brigadier's StringReader: only what weaponmaster uses.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Function;
import java.util.function.IntPredicate;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public String getRemaining() {
        return string.substring(cursor);
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public void skip() {
        cursor++;
    }

    private String read(IntPredicate ok) {
        int start = cursor;
        while (canRead() && ok.test(peek())) cursor++;
        return string.substring(start, cursor);
    }

    public String readUnquotedString() {
        return read(c -> c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || "_-.+".indexOf(c) >= 0);
    }

    private <T> T readNumber(String kind, Function<String, T> parser) throws CommandSyntaxException {
        int start = cursor;
        String s = read(c -> c >= '0' && c <= '9' || c == '.' || c == '-');
        if (s.isEmpty()) throw new CommandSyntaxException("Expected " + kind, this);
        try {
            return parser.apply(s);
        } catch (NumberFormatException e) {
            cursor = start;
            throw new CommandSyntaxException("Invalid " + kind + " '" + s + "'", this);
        }
    }

    public int readInt() throws CommandSyntaxException {
        return readNumber("integer", Integer::parseInt);
    }

    public float readFloat() throws CommandSyntaxException {
        return readNumber("float", Float::parseFloat);
    }

    public boolean readBoolean() throws CommandSyntaxException {
        int start = cursor;
        // Reads only unquoted text, so a quoted true or false is rejected, whereas Brigadier's
        // readBoolean also accepts quoted strings.
        String s = readUnquotedString();
        if (s.isEmpty()) throw new CommandSyntaxException("Expected bool", this);
        if (!s.equals("true") && !s.equals("false")) {
            cursor = start;
            throw new CommandSyntaxException("Invalid bool, expected true or false but found '" + s + "'", this);
        }
        return s.equals("true");
    }
}
