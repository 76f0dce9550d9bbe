/*
 * Registers the five custom entity types through a deferred register that register binds. All of
 * them use MobCategory.MISC and a box 0.6 blocks wide. The chunk miner is tracked to clients from
 * much farther away, the two rumour types are never saved with the world, and Hubert is built
 * twice as tall. Attributes for these types are attached separately in
 * ModEvents.createEntityAttribs.
 */
package nl.valnolix.beneaththebedrock.init;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import nl.valnolix.beneaththebedrock.entity.ChunkMiner;
import nl.valnolix.beneaththebedrock.entity.HallwayStalker;
import nl.valnolix.beneaththebedrock.entity.Hubert;
import nl.valnolix.beneaththebedrock.entity.OverworldRumour;
import nl.valnolix.beneaththebedrock.entity.Rumour;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> TYPES = DeferredRegister.create(
            BuiltInRegistries.ENTITY_TYPE, "beneath_the_bedrock"
    );

    public static final DeferredHolder<EntityType<?>, EntityType<ChunkMiner>> CHUNK_MINER = TYPES.register(
            "chunk_miner",
            () -> EntityType.Builder
                    .of(ChunkMiner::new, MobCategory.MISC)
                    .clientTrackingRange(4 << 8)
                    .sized(0.6f, 1.8f)
                    .build("beneath_the_bedrock:chunk_miner")
    );

    public static final DeferredHolder<EntityType<?>, EntityType<HallwayStalker>> HALLWAY_STALKER = TYPES.register(
            "hallway_stalker",
            () -> EntityType.Builder
                    .of(HallwayStalker::new, MobCategory.MISC)
                    .clientTrackingRange(8 << 4)
                    .sized(0.6f, 1.8f)
                    .build("beneath_the_bedrock:hallway_stalker")
    );

    public static final DeferredHolder<EntityType<?>, EntityType<Rumour>> RUMOUR = TYPES.register(
            "rumour",
            () -> EntityType.Builder
                    .of(Rumour::new, MobCategory.MISC)
                    .clientTrackingRange(8 << 4)
                    .sized(0.6f, 1.8f)
                    .eyeHeight(1.62f)
                    .noSave()
                    .build("beneath_the_bedrock:rumour")
    );

    public static final DeferredHolder<EntityType<?>, EntityType<OverworldRumour>> OVERWORLD_RUMOUR = TYPES.register(
            "overworld_rumour",
            () -> EntityType.Builder
                    .of(OverworldRumour::new, MobCategory.MISC)
                    .clientTrackingRange(8 << 4)
                    .sized(0.6f, 1.8f)
                    .eyeHeight(1.62f)
                    .noSave()
                    .build("beneath_the_bedrock:overworld_rumour")
    );

    public static final DeferredHolder<EntityType<?>, EntityType<Hubert>> HUBERT = TYPES.register(
            "hubert",
            () -> EntityType.Builder
                    .of(Hubert::new, MobCategory.MISC)
                    .clientTrackingRange(8 << 4)
                    .sized(0.6f, 1.8f * 2)
                    .eyeHeight(1.62f * 2)
                    .build("beneath_the_bedrock:hubert")
    );

    /**
     * Must receive the mod event bus before registry events fire; until then every holder here is
     * unbound.
     */
    public static void register(IEventBus eventBus) {
        TYPES.register(eventBus);
    }
}
