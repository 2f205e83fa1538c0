// Stand-in for the host (Forge): written from the mod's calls, see README.
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * The host's loading of mods: finds the @Mod and @Mod.EventBusSubscriber classes among the compiled
 * classes, constructs each mod with its own event bus, registers the subscribers and posts the
 * registration, attribute, config and setup events (and, on a client, the client's registrations).
 */
public class ModLoader {
    private static final List<Class<?>> SCANNED = new ArrayList<>();
    private static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
    private static Dist dist;

    public static List<Class<?>> scannedClasses() { return SCANNED; }

    public static IEventBus modEventBus(String modId) { return MOD_BUSES.get(modId); }

    /** Loads every mod on the class path once; later calls return at once. */
    public static synchronized void load(Dist side) {
        if (dist != null) return;
        dist = side;
        scan();
        Map<String, Class<?>> modClasses = new LinkedHashMap<>();
        for (Class<?> type : SCANNED) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null) modClasses.put(mod.value(), type);
        }
        modClasses.keySet().forEach(id -> {
            MOD_BUSES.put(id, new EventBus());
            ModList.get().add(id);
        });
        modClasses.forEach((id, type) -> {
            FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(MOD_BUSES.get(id)));
            ModLoadingContext.get().activeModId = id;
            try {
                type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot construct mod " + id, e.getCause() != null ? e.getCause() : e);
            }
        });
        FMLJavaModLoadingContext.set(null);
        ModLoadingContext.get().activeModId = null;
        for (Class<?> type : SCANNED) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || !List.of(subscriber.value()).contains(side)) continue;
            // A subscriber with no modid goes to the mod whose class's package shares the most
            // leading characters with its own; Forge instead uses the id of the mod whose file
            // holds the class.
            String modId = subscriber.modid().isEmpty() ? owningMod(type, modClasses) : subscriber.modid();
            if (!MOD_BUSES.containsKey(modId)) continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUSES.get(modId) : MinecraftForge.EVENT_BUS).register(type);
        }
        for (IForgeRegistry<?> registry : ForgeRegistries.ALL) {
            postToMods(new RegisterEvent(registry));
            postToMods(registryEvent(registry));
        }
        postToMods(new EntityAttributeCreationEvent());
        for (ModConfig config : ModLoadingContext.get().getConfigs()) MOD_BUSES.get(config.getModId()).post(new ModConfigEvent.Loading(config));
        postToMods(new FMLCommonSetupEvent());
        if (side == Dist.CLIENT) net.minecraftforge.client.ClientModLoader.postClientRegistrations(MOD_BUSES);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static RegistryEvent.Register<?> registryEvent(IForgeRegistry<?> registry) {
        return new RegistryEvent.Register(registry.getRegistrySuperType(), registry);
    }

    private static void postToMods(net.minecraftforge.eventbus.api.Event event) {
        MOD_BUSES.values().forEach(bus -> bus.post(event));
    }

    /** A subscriber that names no mod belongs to the mod whose class shares the longest package prefix with it. */
    private static String owningMod(Class<?> type, Map<String, Class<?>> modClasses) {
        String best = null;
        int bestLength = -1;
        for (Map.Entry<String, Class<?>> mod : modClasses.entrySet()) {
            String a = type.getPackageName(), b = mod.getValue().getPackageName();
            int common = 0;
            while (common < Math.min(a.length(), b.length()) && a.charAt(common) == b.charAt(common)) common++;
            if (common > bestLength) {
                best = mod.getKey();
                bestLength = common;
            }
        }
        return best;
    }

    private static void scan() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try {
            Enumeration<URL> roots = loader.getResources("");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                // Only directory roots are walked, so classes inside jars are never found, unlike
                // Forge, which scans mod jars.
                if (!"file".equals(root.getProtocol())) continue;
                Path dir = new File(root.toURI()).toPath();
                try (Stream<Path> files = Files.walk(dir)) {
                    for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                        String name = dir.relativize(file).toString().replace(File.separatorChar, '.');
                        name = name.substring(0, name.length() - ".class".length());
                        if (name.endsWith("module-info") || name.endsWith("package-info")) continue;
                        try {
                            SCANNED.add(Class.forName(name, false, loader));
                        } catch (ClassNotFoundException | LinkageError e) {
                            // not loadable here: not a class of this game
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot scan the class path for mods", e);
        }
    }
}
