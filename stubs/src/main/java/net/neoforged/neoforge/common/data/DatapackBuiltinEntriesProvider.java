// Stand-in for NeoForge's built-in entries provider: writes the built dimension types and dimensions of the given namespaces.
package net.neoforged.neoforge.common.data;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;

public class DatapackBuiltinEntriesProvider implements DataProvider {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final RegistrySetBuilder builder;
    private final Set<String> modIds;

    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, RegistrySetBuilder builder, Set<String> modIds) {
        this.output = output; this.registries = registries; this.builder = builder; this.modIds = modIds;
    }

    @Override public String getName() { return "Registries"; }

    @Override
    public void run() throws IOException {
        HolderLookup.Provider base = registries.join();
        Map<ResourceLocation, Registry<?>> built = builder.build(base);
        RegistryOps<?> ops = new RegistryOps<>(base);
        for (Registry<?> registry : built.values()) {
            for (var e : registry.entries().entrySet()) {
                if (!modIds.contains(e.getKey().getNamespace())) continue;
                Object value = e.getValue().value();
                JsonObject json;
                // Only dimension types and level stems can be written here, and any other registry
                // throws, whereas NeoForge's provider encodes the entries of every datapack
                // registry it is given through their codecs.
                if (registry.key().equals(Registries.DIMENSION_TYPE)) json = ((DimensionType) value).toJson();
                else if (registry.key().equals(Registries.LEVEL_STEM)) json = ((LevelStem) value).toJson(ops);
                else throw new IllegalStateException("No stand-in encoder for " + registry.key().location());
                Path file = output.getOutputFolder().resolve("data/" + e.getKey().getNamespace() + "/" + registry.key().location().getPath() + "/" + e.getKey().getPath() + ".json");
                Files.createDirectories(file.getParent());
                Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(json) + "\n");
            }
        }
    }
}
