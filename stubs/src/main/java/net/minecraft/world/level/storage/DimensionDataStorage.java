// Stand-in for Minecraft's saved data storage: one JSON file per name in the world's data folder.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Path folder;
    private final HolderLookup.Provider registries;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path folder, HolderLookup.Provider registries) { this.folder = folder; this.registries = registries; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> {
            // Reads name.json as JSON, where vanilla reads compressed NBT from name.dat.
            Path file = folder.resolve(n + ".json");
            if (!Files.exists(file)) return factory.constructor().get();
            try {
                return factory.deserializer().apply(toTag(JsonParser.parseString(Files.readString(file)).getAsJsonObject()), registries);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    public void save() {
        cache.forEach((name, data) -> {
            if (!data.isDirty()) return;
            try {
                Files.createDirectories(folder);
                Files.writeString(folder.resolve(name + ".json"), toJson(data.save(new CompoundTag(), registries)).toString());
                data.setDirty(false);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    private static JsonObject toJson(CompoundTag tag) {
        JsonObject out = new JsonObject();
        tag.values().forEach((k, v) -> out.add(k, v instanceof CompoundTag c ? toJson(c) : v instanceof Boolean b ? new JsonPrimitive(b)
                : v instanceof Number n ? new JsonPrimitive(n) : new JsonPrimitive(String.valueOf(v))));
        return out;
    }

    private static CompoundTag toTag(JsonObject json) {
        CompoundTag tag = new CompoundTag();
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonObject()) tag.put(e.getKey(), toTag(v.getAsJsonObject()));
            else if (v.getAsJsonPrimitive().isBoolean()) tag.putBoolean(e.getKey(), v.getAsBoolean());
            else if (v.getAsJsonPrimitive().isNumber()) tag.putInt(e.getKey(), v.getAsInt());
            else tag.putString(e.getKey(), v.getAsString());
        }
        return tag;
    }
}
