// Stand-in for FML's mod loading: finds the mod on the class path and loads it for one side, once per JVM.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class ModLoader {
    public record LoadedMods(Dist dist, IEventBus modBus, Map<String, ModContainer> containers, List<Object> instances) {}

    private static final String TOML = "META-INF/neoforge.mods.toml";
    private static LoadedMods loaded;

    public static synchronized LoadedMods load(Dist dist) {
        if (loaded != null) {
            if (loaded.dist() != dist) throw new IllegalStateException("Already loaded for " + loaded.dist());
            return loaded;
        }
        BuiltInRegistries.LOAD_ORDER.size();
        Blocks.AIR.defaultBlockState();
        SoundEvents.EMPTY.location();
        EntityType.PLAYER.getHeight();
        DefaultAttributes.SUPPLIERS.put(EntityType.PLAYER, Player.createAttributes().build());

        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        Map<String, ModContainer> containers = new LinkedHashMap<>();
        List<Class<?>> modClasses = new ArrayList<>(), subscribers = new ArrayList<>();
        try {
            for (var url : java.util.Collections.list(ClassLoader.getSystemClassLoader().getResources(TOML))) {
                String text;
                try (InputStream in = url.openStream()) { text = new String(in.readAllBytes()); }
                // The text is split on [[ rather than parsed as TOML: each mods table's first
                // double-quoted modId becomes a container, and a repeated modId silently replaces
                // the earlier one, where FML reports duplicate mods as an error.
                for (String table : text.split("\\[\\[")) {
                    Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(table);
                    if (table.startsWith("mods]]") && m.find()) containers.put(m.group(1), new ModContainer(m.group(1), modBus));
                }
                String root = url.toString().substring(0, url.toString().length() - TOML.length());
                scanClasses(root, modClasses, subscribers);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        List<Object> instances = new ArrayList<>();
        for (Class<?> type : modClasses) {
            Mod mod = type.getAnnotation(Mod.class);
            if (Arrays.asList(mod.dist()).contains(dist)) instances.add(construct(type, modBus, containers.get(mod.value()), dist));
        }
        for (Class<?> type : subscribers) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (Arrays.asList(subscriber.value()).contains(dist)) (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
        }

        for (var registry : BuiltInRegistries.LOAD_ORDER) modBus.post(new RegisterEvent(registry));
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) {
            // These client events fire once, at load; in NeoForge the renderer and sky-effect
            // registrations fire while client renderers and resources are set up.
            modBus.post(new FMLClientSetupEvent());
            modBus.post(new RegisterDimensionSpecialEffectsEvent());
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
            EntityRenderers.createRenderers();
        }
        loaded = new LoadedMods(dist, modBus, containers, instances);
        HostLog.print("loaded " + containers.keySet() + " for " + dist);
        return loaded;
    }

    private static Object construct(Class<?> type, IEventBus modBus, ModContainer container, Dist dist) {
        try {
            // This takes the first public constructor and passes null for any parameter that is
            // not IEventBus, ModContainer or Dist, whereas FML rejects a mod class whose
            // constructor asks for other types.
            Constructor<?> constructor = type.getConstructors()[0];
            Object[] args = Arrays.stream(constructor.getParameterTypes())
                    .map(p -> p == IEventBus.class ? modBus : p == ModContainer.class ? container : p == Dist.class ? dist : null).toArray();
            return constructor.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct " + type.getName(), e);
        }
    }

    /** Finds the classes under a class path root that carry @Mod or @EventBusSubscriber, without loading the others. */
    private static void scanClasses(String root, List<Class<?>> modClasses, List<Class<?>> subscribers) throws IOException {
        String prefix = root.startsWith("jar:") ? "" : null;
        Map<String, String> classes = new java.util.TreeMap<>();
        if (prefix == null) {
            java.nio.file.Path dir = java.nio.file.Path.of(java.net.URI.create(root));
            try (var files = java.nio.file.Files.walk(dir)) {
                files.filter(f -> f.toString().endsWith(".class")).forEach(f -> classes.put(dir.relativize(f).toString().replace('\\', '/'), f.toUri().toString()));
            }
        } else {
            try (var jar = new java.util.jar.JarFile(java.nio.file.Path.of(java.net.URI.create(root.substring(4, root.length() - 2))).toFile())) {
                jar.stream().filter(e -> e.getName().endsWith(".class")).forEach(e -> classes.put(e.getName(), root + e.getName()));
            }
        }
        for (var entry : classes.entrySet()) {
            byte[] bytes;
            try (InputStream in = new java.net.URL(entry.getValue()).openStream()) { bytes = in.readAllBytes(); }
            List<String> annotations = new ArrayList<>();
            new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) { annotations.add(descriptor); return null; }
            }, ClassReader.SKIP_CODE);
            boolean isMod = annotations.contains("Lnet/neoforged/fml/common/Mod;");
            boolean isSubscriber = annotations.contains("Lnet/neoforged/fml/common/EventBusSubscriber;");
            if (!isMod && !isSubscriber) continue;
            try {
                Class<?> type = Class.forName(entry.getKey().replace('/', '.').replace(".class", ""), false, ClassLoader.getSystemClassLoader());
                if (isMod) modClasses.add(type);
                if (isSubscriber) subscribers.add(type);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
