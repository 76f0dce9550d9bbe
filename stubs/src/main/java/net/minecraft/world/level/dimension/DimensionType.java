// Stand-in for Minecraft's dimension type, read and written in the vanilla JSON layout.
package net.minecraft.world.level.dimension;

import java.util.OptionalLong;

import com.google.gson.JsonObject;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.valueproviders.ConstantInt;
import net.minecraft.world.level.block.Block;

public record DimensionType(OptionalLong fixedTime, boolean hasSkyLight, boolean hasCeiling, boolean ultraWarm, boolean natural,
                            double coordinateScale, boolean bedWorks, boolean respawnAnchorWorks, int minY, int height, int logicalHeight,
                            TagKey<Block> infiniburn, ResourceLocation effectsLocation, float ambientLight, MonsterSettings monsterSettings) {

    /**
     * Spawn light is a ConstantInt here, where vanilla takes any IntProvider.
     */
    public record MonsterSettings(boolean piglinSafe, boolean hasRaids, ConstantInt monsterSpawnLightTest, int monsterSpawnBlockLightLimit) {
    }

    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        fixedTime.ifPresent(t -> o.addProperty("fixed_time", t));
        o.addProperty("has_skylight", hasSkyLight);
        o.addProperty("has_ceiling", hasCeiling);
        o.addProperty("ultrawarm", ultraWarm);
        o.addProperty("natural", natural);
        o.addProperty("coordinate_scale", coordinateScale);
        o.addProperty("bed_works", bedWorks);
        o.addProperty("respawn_anchor_works", respawnAnchorWorks);
        o.addProperty("min_y", minY);
        o.addProperty("height", height);
        o.addProperty("logical_height", logicalHeight);
        o.addProperty("infiniburn", "#" + infiniburn.location());
        o.addProperty("effects", effectsLocation.toString());
        o.addProperty("ambient_light", ambientLight);
        o.addProperty("piglin_safe", monsterSettings.piglinSafe());
        o.addProperty("has_raids", monsterSettings.hasRaids());
        // Only a constant spawn light is written, as a plain number; vanilla's codec also writes
        // ranged providers, as objects.
        o.addProperty("monster_spawn_light_level", monsterSettings.monsterSpawnLightTest().value());
        o.addProperty("monster_spawn_block_light_limit", monsterSettings.monsterSpawnBlockLightLimit());
        return o;
    }

    public static DimensionType fromJson(JsonObject o) {
        // The first character of infiniburn is dropped unchecked, while vanilla's tag codec
        // rejects a value that lacks the leading '#'.
        return new DimensionType(o.has("fixed_time") ? OptionalLong.of(o.get("fixed_time").getAsLong()) : OptionalLong.empty(),
                o.get("has_skylight").getAsBoolean(), o.get("has_ceiling").getAsBoolean(), o.get("ultrawarm").getAsBoolean(),
                o.get("natural").getAsBoolean(), o.get("coordinate_scale").getAsDouble(), o.get("bed_works").getAsBoolean(),
                o.get("respawn_anchor_works").getAsBoolean(), o.get("min_y").getAsInt(), o.get("height").getAsInt(),
                o.get("logical_height").getAsInt(), TagKey.create(Registries.BLOCK, ResourceLocation.parse(o.get("infiniburn").getAsString().substring(1))),
                ResourceLocation.parse(o.get("effects").getAsString()), o.get("ambient_light").getAsFloat(),
                new MonsterSettings(o.get("piglin_safe").getAsBoolean(), o.get("has_raids").getAsBoolean(),
                        ConstantInt.of(o.get("monster_spawn_light_level").getAsInt()), o.get("monster_spawn_block_light_limit").getAsInt()));
    }
}
