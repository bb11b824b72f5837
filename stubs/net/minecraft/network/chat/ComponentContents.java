// Stand-in for Minecraft's ComponentContents: only what weaponmaster uses.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.IllegalFormatException;
import net.minecraft.locale.Language;

public interface ComponentContents {
    ComponentContents f_237124_ = new Literal("");

    String text();

    record Literal(String text) implements ComponentContents {
    }

    record Translatable(String key, Object[] args) implements ComponentContents {
        public String text() {
            String pattern = Language.m_128107_().m_6834_(key);
            try {
                // String.format accepts more patterns than Minecraft's handling of %s and %1$s.
                return String.format(pattern, Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray());
            } catch (IllegalFormatException e) {
                return pattern;
            }
        }
    }
}
