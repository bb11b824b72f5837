// Stand-in for Minecraft's Component: only what weaponmaster uses.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.List;
import net.minecraft.util.FormattedCharSequence;

public interface Component {
    Style m_7383_();

    ComponentContents m_214077_();

    List<Component> m_7360_();

    default FormattedCharSequence m_7532_() {
        return this::getString;
    }

    default String getString() {
        StringBuilder b = new StringBuilder(m_214077_().text());
        for (Component c : m_7360_()) b.append(c.getString());
        return b.toString();
    }

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(new ComponentContents.Literal(text));
    }

    static MutableComponent m_237119_() {
        return m_237113_("");
    }

    static MutableComponent m_237115_(String key) {
        return m_237110_(key);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(new ComponentContents.Translatable(key, args));
    }

    class Serializer {
        public static String m_130703_(Component c) {
            return toJson(c).toString();
        }

        public static MutableComponent m_130701_(String json) {
            return fromJson(JsonParser.parseString(json));
        }

        private static JsonObject toJson(Component c) {
            JsonObject o = new JsonObject();
            if (c.m_214077_() instanceof ComponentContents.Translatable t) {
                o.addProperty("translate", t.key());
                JsonArray with = new JsonArray();
                for (Object a : t.args()) {
                    if (a instanceof Component ac) with.add(toJson(ac));
                    else with.add(String.valueOf(a));
                }
                if (!with.isEmpty()) o.add("with", with);
            } else {
                o.addProperty("text", c.m_214077_().text());
            }
            // Only the colour of the style is written; Minecraft's serializer also writes bold,
            // italic and other style fields.
            TextColor color = c.m_7383_().m_131135_();
            if (color != null) o.addProperty("color", color.serialize());
            JsonArray extra = new JsonArray();
            for (Component s : c.m_7360_()) extra.add(toJson(s));
            if (!extra.isEmpty()) o.add("extra", extra);
            return o;
        }

        private static MutableComponent fromJson(JsonElement e) {
            // A JSON array fails here; Minecraft reads the first element and appends the rest as
            // siblings.
            if (e.isJsonPrimitive()) return m_237113_(e.getAsString());
            JsonObject o = e.getAsJsonObject();
            MutableComponent c;
            if (o.has("translate")) {
                JsonArray with = o.has("with") ? o.getAsJsonArray("with") : new JsonArray();
                Object[] args = new Object[with.size()];
                for (int i = 0; i < args.length; i++) args[i] = fromJson(with.get(i));
                c = m_237110_(o.get("translate").getAsString(), args);
            } else {
                // Objects without translate or text fail here; Minecraft also parses keybind,
                // score, selector and nbt.
                c = m_237113_(o.get("text").getAsString());
            }
            if (o.has("color")) c.m_130948_(Style.f_131099_.m_131148_(TextColor.m_131268_(o.get("color").getAsString())));
            if (o.has("extra")) for (JsonElement x : o.getAsJsonArray("extra")) c.m_7220_(fromJson(x));
            return c;
        }
    }
}
