// Stand-in for Minecraft's level stem: a dimension type with a generator.
package net.minecraft.world.level.dimension;

import com.google.gson.JsonObject;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.chunk.ChunkGenerator;

public record LevelStem(Holder<DimensionType> type, ChunkGenerator generator) {
    public JsonObject toJson(RegistryOps<?> ops) {
        // An unkeyed holder throws here, where vanilla's holder codec writes the dimension type
        // inline.
        if (!(type instanceof Holder.Reference<DimensionType> ref)) throw new IllegalStateException("Dimension type without a key");
        JsonObject o = new JsonObject();
        o.addProperty("type", ref.key().location().toString());
        o.add("generator", generator.encode(ops));
        return o;
    }

    public static LevelStem fromJson(JsonObject o, RegistryOps<?> ops) {
        ResourceKey<DimensionType> key = ResourceKey.create(Registries.DIMENSION_TYPE, ResourceLocation.parse(o.get("type").getAsString()));
        Holder<DimensionType> type = ops.lookup().lookupOrThrow(Registries.DIMENSION_TYPE).getOrThrow(key);
        return new LevelStem(type, ChunkGenerator.decode(o.getAsJsonObject("generator"), ops));
    }
}
