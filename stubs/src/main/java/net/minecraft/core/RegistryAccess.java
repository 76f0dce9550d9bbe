// Stand-in for Minecraft's registry access: the stand-in's vanilla entries plus the data on the class path.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.dimension.BuiltinDimensionTypes;
import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.fml.loading.ClasspathResources;

public class RegistryAccess implements HolderLookup.Provider {
    private final Map<ResourceLocation, Registry<?>> registries = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) registries.computeIfAbsent(key.location(), k -> new Registry<>(key));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Optional<HolderGetter<T>> lookup(ResourceKey<? extends Registry<? extends T>> registry) {
        return Optional.ofNullable((HolderGetter<T>) registries.get(registry.location()));
    }

    /** The vanilla stand-in entries and the biomes on the class path; with dimension types from data too when asked. */
    public static RegistryAccess load(boolean dataDimensionTypes) {
        RegistryAccess access = new RegistryAccess();
        Registry<Biome> biomes = access.registryOrThrow(Registries.BIOME);
        biomes.register(Biomes.FOREST.location(), new Biome(new JsonObject()));
        biomes.register(Biomes.PLAINS.location(), new Biome(new JsonObject()));
        Registry<DimensionType> types = access.registryOrThrow(Registries.DIMENSION_TYPE);
        types.register(BuiltinDimensionTypes.OVERWORLD.location(), BuiltinDimensionTypes.OVERWORLD_TYPE);
        // A data file for minecraft:forest or minecraft:plains throws here as a duplicate, whereas
        // Minecraft lets a data pack replace a vanilla entry.
        readData("worldgen/biome", (id, json) -> biomes.register(id, new Biome(json)));
        if (dataDimensionTypes) readData("dimension_type", (id, json) -> types.register(id, DimensionType.fromJson(json)));
        return access;
    }

    /** Calls back with each data/NAMESPACE/FOLDER/PATH.json on the class path. */
    public static void readData(String folder, java.util.function.BiConsumer<ResourceLocation, JsonObject> reader) {
        ClasspathResources.list("data", ".json").forEach((name, text) -> {
            String[] parts = name.split("/", 3);
            if (parts.length < 3 || !parts[2].startsWith(folder + "/")) return;
            String path = parts[2].substring(folder.length() + 1, parts[2].length() - 5);
            // Entries in subfolders are skipped, whereas Minecraft's data loading keeps them with
            // the subfolder in the id.
            if (path.contains("/")) return;
            reader.accept(ResourceLocation.fromNamespaceAndPath(parts[1], path), JsonParser.parseString(text).getAsJsonObject());
        });
    }
}
