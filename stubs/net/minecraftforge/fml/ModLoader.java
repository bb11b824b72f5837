// Stand-in for Forge's ModLoader: only what weaponmaster uses.
package net.minecraftforge.fml;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");

    public static void loadMods() throws Exception {
        Files.createDirectories(Minecraft.m_91087_().f_91069_.toPath().resolve("config"));
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<IEventBus> buses = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            // Turning the toml URL into a file path only works for mods on the class path as
            // folders, while Forge also loads mod jars.
            Path toml = Path.of(url.toURI());
            Path root = toml.getParent().getParent();
            List<Class<?>> annotated = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    if (!new String(Files.readAllBytes(p), StandardCharsets.ISO_8859_1).contains("Lnet/minecraftforge/fml/common/Mod")) continue;
                    String name = root.relativize(p).toString().replace('/', '.');
                    annotated.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
                }
            }
            for (String section : Files.readString(toml).split("\\[\\[")) {
                Matcher m = MOD_ID.matcher(section);
                if (!section.startsWith("mods]]") || !m.find()) continue;
                String modId = m.group(1);
                IEventBus bus = new EventBus();
                // One shared slot holds the mod bus, so it points at the current mod's bus only
                // while that mod is built.
                FMLJavaModLoadingContext.get().modEventBus = bus;
                buses.add(bus);
                for (Class<?> c : annotated) {
                    Mod mod = c.getAnnotation(Mod.class);
                    if (mod != null && mod.value().equals(modId)) c.getDeclaredConstructor().newInstance();
                }
                for (Class<?> c : annotated) {
                    Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                    if (sub == null || !sub.modid().isEmpty() && !sub.modid().equals(modId)) continue;
                    (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? bus : MinecraftForge.EVENT_BUS).register(c);
                }
            }
        }
        post(buses, new RegisterCapabilitiesEvent());
        for (ForgeRegistry<?> registry : ForgeRegistry.ALL) post(buses, new RegisterEvent(registry));
        post(buses, new EntityAttributeCreationEvent(ForgeHooks.getAttributesView()));
        post(buses, new ModelEvent.RegisterGeometryLoaders());
        post(buses, new RegisterParticleProvidersEvent());
        post(buses, new RegisterGuiOverlaysEvent());
        post(buses, new FMLCommonSetupEvent());
        post(buses, new FMLClientSetupEvent());
        post(buses, new EntityRenderersEvent.RegisterLayerDefinitions());
        // The model map is empty here, unlike Forge, which passes the baked models.
        post(buses, new ModelEvent.BakingCompleted(new HashMap<>()));
    }

    private static void post(List<IEventBus> buses, Event event) {
        for (IEventBus bus : buses) bus.post(event);
    }
}
