// Stand-in for Minecraft's Language: only what weaponmaster uses.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.Reader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> table = new HashMap<>();

    /**
     * This reads every namespace's lang/en_us.json once at class load, with no language switching
     * such as Minecraft's client has.
     */
    private Language() {
        try {
            for (URL u : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
                Path assets = Path.of(u.toURI());
                List<Path> namespaces;
                try (Stream<Path> s = Files.list(assets)) {
                    namespaces = s.toList();
                }
                for (Path ns : namespaces) {
                    Path lang = ns.resolve("lang/en_us.json");
                    if (!Files.exists(lang)) continue;
                    try (Reader r = Files.newBufferedReader(lang)) {
                        table.putAll(new Gson().<Map<String, String>>fromJson(r, new TypeToken<Map<String, String>>() {}.getType()));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static Language m_128107_() {
        return INSTANCE;
    }

    public String m_6834_(String key) {
        return table.getOrDefault(key, key);
    }

    public boolean m_6722_(String key) {
        return table.containsKey(key);
    }
}
