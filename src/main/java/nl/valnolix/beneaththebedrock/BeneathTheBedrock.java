/*
 * Bootstraps the mod on both sides and builds its dimensions as datapack data. The constructor
 * attaches listeners and the block, block entity, entity, sound, chunk generator and structure
 * registries to the mod event bus. It also registers the common config and installs a CommonProxy
 * unless a proxy is already set. After registration, commonSetup turns two registered sounds into
 * looping Music values held in static fields. During data generation only, gatherData writes six
 * dimension types and their level stems. banEveryone, a static helper called from elsewhere, bans
 * and kicks whoever is online.
 */
package nl.valnolix.beneaththebedrock;

import com.mojang.authlib.GameProfile;
import com.mojang.logging.LogUtils;

import java.util.List;
import java.util.OptionalLong;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.server.players.UserBanList;
import net.minecraft.server.players.UserBanListEntry;
import net.minecraft.sounds.Music;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.valueproviders.ConstantInt;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.dimension.BuiltinDimensionTypes;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.data.DatapackBuiltinEntriesProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;

import nl.valnolix.beneaththebedrock.dim.fx.PurgatoryDimFX;
import nl.valnolix.beneaththebedrock.generator.BedrockHallsSource;
import nl.valnolix.beneaththebedrock.generator.JungleRoomsSource;
import nl.valnolix.beneaththebedrock.generator.LegacySource;
import nl.valnolix.beneaththebedrock.generator.PurgatorySource;
import nl.valnolix.beneaththebedrock.generator.SubgridSource;
import nl.valnolix.beneaththebedrock.init.ModBiomes;
import nl.valnolix.beneaththebedrock.init.ModBlockEntities;
import nl.valnolix.beneaththebedrock.init.ModBlocks;
import nl.valnolix.beneaththebedrock.init.ModChunkGenerators;
import nl.valnolix.beneaththebedrock.init.ModDimensionTypes;
import nl.valnolix.beneaththebedrock.init.ModDimensions;
import nl.valnolix.beneaththebedrock.init.ModEntities;
import nl.valnolix.beneaththebedrock.init.ModEvents;
import nl.valnolix.beneaththebedrock.init.ModSounds;
import nl.valnolix.beneaththebedrock.init.ModStructurePieces;
import nl.valnolix.beneaththebedrock.init.ModStructureTypes;
import nl.valnolix.beneaththebedrock.proxy.CommonProxy;

import org.slf4j.Logger;

@Mod(BeneathTheBedrock.MODID)
public class BeneathTheBedrock {
    /**
     * Namespace for every mod resource; resource() builds locations in it and the datapack
     * provider limits its output to it.
     */
    public static final String MODID = "beneath_the_bedrock";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Prefixes a path with the mod namespace, e.g. resource("foo") gives beneath_the_bedrock:foo;
     * fromNamespaceAndPath throws if the path holds characters a resource location does not allow,
     * such as uppercase letters.
     */
    public static ResourceLocation resource(String location) {
        return ResourceLocation.fromNamespaceAndPath(BeneathTheBedrock.MODID, location);
    }

    /**
     * Both stay null until commonSetup runs, and stay null for good if the matching sound has no
     * registry key, so readers must handle null.
     */
    public static Music SILENCE_MUSIC;
    public static Music HUBERT_MUSIC;

    /**
     * Side-specific behaviour hook; the client entry point always assigns a ClientProxy, and the
     * null check below keeps the constructor from overwriting it whichever entry point runs first.
     */
    public static CommonProxy proxy;

    /**
     * Runs once at mod construction with the mod bus and container; every listener and registry
     * must be attached here, before the bus posts its registration and setup events.
     */
    public BeneathTheBedrock(IEventBus modEventBus, ModContainer modContainer) {
        // Fires after registries are filled, which commonSetup needs so that
        // ModSounds.HUBERT.get() resolves.
        modEventBus.addListener(this::commonSetup);

        // Only posted when the game runs in data generation mode, so the dimension JSON is
        // produced offline and not at normal startup.
        modEventBus.addListener(this::gatherData);

        // Entity attributes come on the mod bus, which ModEvents, a game bus subscriber, does not
        // join.
        modEventBus.addListener(ModEvents::createEntityAttribs);

        // COMMON config is loaded on both the physical client and the dedicated server.
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        // Each register call attaches a deferred register to the mod bus; entries become available
        // only after the bus fires its registry events, so none may be read during construction.
        ModBlocks.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModEntities.register(modEventBus);
        ModSounds.register(modEventBus);

        // Chunk generator codecs must be registered before the level stems from gatherData, which
        // reference these generator types, can be loaded.
        ModChunkGenerators.register(modEventBus);
        ModStructureTypes.register(modEventBus);
        ModStructurePieces.register(modEventBus);

        // On a client the client constructor may already have set ClientProxy; assigning only when
        // null keeps that proxy, so a client ends up with ClientProxy either way.
        if (proxy == null) BeneathTheBedrock.proxy = new CommonProxy();
    }

    /**
     * Builds Music records as (sound holder, min delay 0, max delay 0, replace current music
     * true), so the track starts at once and cuts off whatever music is playing.
     */
    public void commonSetup(FMLCommonSetupEvent event) {
        // getResourceKey yields empty for an unregistered sound, in which case the lambda never
        // runs and the field keeps its earlier value; getHolderOrThrow then cannot fail because
        // the key came from the same registry.
        BuiltInRegistries.SOUND_EVENT.getResourceKey(SoundEvents.EMPTY).ifPresent(ref -> SILENCE_MUSIC = new Music(BuiltInRegistries.SOUND_EVENT.getHolderOrThrow(ref), 0, 0, true));
        BuiltInRegistries.SOUND_EVENT.getResourceKey(ModSounds.HUBERT.get()).ifPresent(ref -> HUBERT_MUSIC = new Music(BuiltInRegistries.SOUND_EVENT.getHolderOrThrow(ref), 0, 0, true));
    }

    /**
     * Collects generator, output, lookup provider and file helper from the event; only the
     * provider added below uses them, and the file helper is never read.
     */
    public void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput packOutput = generator.getPackOutput();
        CompletableFuture<HolderLookup.Provider> registries = event.getLookupProvider();
        ExistingFileHelper helper = event.getExistingFileHelper();

        // Added only when server data is requested; DatapackBuiltinEntriesProvider serialises the
        // builder's entries to datapack JSON, and Set.of(MODID) keeps entries from other
        // namespaces out.
        generator.addProvider(
                event.includeServer(),
                output -> new DatapackBuiltinEntriesProvider(
                        output,
                        registries,
                        new RegistrySetBuilder()
                                .add(
                                        Registries.DIMENSION_TYPE,
                                        bootstrap -> {
                                            // SUBGRID type: time frozen at 0, no skylight, End sky
                                            // effects. It is 256 blocks tall from y -320, so the
                                            // buildable span is -320 to -65. Every type here uses
                                            // MonsterSettings(false, false, ConstantInt.of(0), 0):
                                            // not piglin-safe, no raids, monster spawn light 0,
                                            // block light limit 0.
                                            bootstrap.register(
                                                    ModDimensionTypes.SUBGRID,
                                                    new DimensionType(
                                                            OptionalLong.of(0) /* fixedTime */,
                                                            false /* hasSkylight */,
                                                            false /* hasCeiling */,
                                                            false /* ultraWarm */,
                                                            false /* natural */,
                                                            1.0 /* coordinateScale */,
                                                            false /* bedWorks */,
                                                            false /* respawnAnchorWorks */,
                                                            -320 /* minY */,
                                                            256 /* height */,
                                                            256 /* logicalHeight */,
                                                            BlockTags.INFINIBURN_OVERWORLD,
                                                            ResourceLocation.withDefaultNamespace("the_end") /* effectsLocation */,
                                                            0.0f /* ambientLight */,
                                                            new DimensionType.MonsterSettings(false, false, ConstantInt.of(0), 0)
                                                    )
                                            );
                                            // BEDROCK_HALLS type: a 64-block band from y -512 to
                                            // -449, lying entirely below SUBGRID's floor of -320;
                                            // otherwise it matches SUBGRID.
                                            bootstrap.register(
                                                    ModDimensionTypes.BEDROCK_HALLS,
                                                    new DimensionType(
                                                            OptionalLong.of(0) /* fixedTime */,
                                                            false /* hasSkylight */,
                                                            false /* hasCeiling */,
                                                            false /* ultraWarm */,
                                                            false /* natural */,
                                                            1.0 /* coordinateScale */,
                                                            false /* bedWorks */,
                                                            false /* respawnAnchorWorks */,
                                                            -512 /* minY */,
                                                            64 /* height */,
                                                            64 /* logicalHeight */,
                                                            BlockTags.INFINIBURN_OVERWORLD,
                                                            ResourceLocation.withDefaultNamespace("the_end") /* effectsLocation */,
                                                            0.0f /* ambientLight */,
                                                            new DimensionType.MonsterSettings(false, false, ConstantInt.of(0), 0)
                                                    )
                                            );
                                            // LEGACY type: time fixed at 6000 (noon), skylight on,
                                            // natural, beds usable, overworld sky effects, heights
                                            // 0 to 127.
                                            bootstrap.register(
                                                    ModDimensionTypes.LEGACY,
                                                    new DimensionType(
                                                            OptionalLong.of(6000) /* fixedTime */,
                                                            true /* hasSkylight */,
                                                            false /* hasCeiling */,
                                                            false /* ultraWarm */,
                                                            true /* natural */,
                                                            1.0 /* coordinateScale */,
                                                            true /* bedWorks */,
                                                            false /* respawnAnchorWorks */,
                                                            0 /* minY */,
                                                            128 /* height */,
                                                            128 /* logicalHeight */,
                                                            BlockTags.INFINIBURN_OVERWORLD,
                                                            BuiltinDimensionTypes.OVERWORLD_EFFECTS /* effectsLocation */,
                                                            0.0f /* ambientLight */,
                                                            new DimensionType.MonsterSettings(false, false, ConstantInt.of(0), 0)
                                                    )
                                            );
                                            // JUNGLE_ROOMS type: time fixed at 18000 (midnight), a
                                            // single 16-block layer from y 0 to 15, beds usable
                                            // despite the lack of skylight.
                                            bootstrap.register(
                                                    ModDimensionTypes.JUNGLE_ROOMS,
                                                    new DimensionType(
                                                            OptionalLong.of(18000L) /* fixedTime */,
                                                            false /* hasSkylight */,
                                                            false /* hasCeiling */,
                                                            false /* ultraWarm */,
                                                            false /* natural */,
                                                            1.0 /* coordinateScale */,
                                                            true /* bedWorks */,
                                                            false /* respawnAnchorWorks */,
                                                            0 /* minY */,
                                                            16 /* height */,
                                                            16 /* logicalHeight */,
                                                            BlockTags.INFINIBURN_OVERWORLD,
                                                            BuiltinDimensionTypes.OVERWORLD_EFFECTS /* effectsLocation */,
                                                            0.0f /* ambientLight */,
                                                            new DimensionType.MonsterSettings(false, false, ConstantInt.of(0), 0)
                                                    )
                                            );
                                            // Same settings as JUNGLE_ROOMS; it gets its own key
                                            // so its level stem can point at a distinct type.
                                            bootstrap.register(
                                                    ModDimensionTypes.INESCAPABLE_JUNGLE_ROOMS,
                                                    new DimensionType(
                                                            OptionalLong.of(18000L) /* fixedTime */,
                                                            false /* hasSkylight */,
                                                            false /* hasCeiling */,
                                                            false /* ultraWarm */,
                                                            false /* natural */,
                                                            1.0 /* coordinateScale */,
                                                            true /* bedWorks */,
                                                            false /* respawnAnchorWorks */,
                                                            0 /* minY */,
                                                            16 /* height */,
                                                            16 /* logicalHeight */,
                                                            BlockTags.INFINIBURN_OVERWORLD,
                                                            BuiltinDimensionTypes.OVERWORLD_EFFECTS /* effectsLocation */,
                                                            0.0f /* ambientLight */,
                                                            new DimensionType.MonsterSettings(false, false, ConstantInt.of(0), 0)
                                                    )
                                            );
                                            // PURGATORY type: the effects key is the one the
                                            // client registers a PurgatoryDimFX under, so the two
                                            // must stay equal or the custom sky is not found;
                                            // height 256 from y 0.
                                            bootstrap.register(
                                                    ModDimensionTypes.PURGATORY,
                                                    new DimensionType(
                                                            OptionalLong.of(18000) /* fixedTime */,
                                                            false /* hasSkylight */,
                                                            false /* hasCeiling */,
                                                            false /* ultraWarm */,
                                                            false /* natural */,
                                                            1.0 /* coordinateScale */,
                                                            false /* bedWorks */,
                                                            false /* respawnAnchorWorks */,
                                                            0 /* minY */,
                                                            256 /* height */,
                                                            256 /* logicalHeight */,
                                                            BlockTags.INFINIBURN_OVERWORLD,
                                                            PurgatoryDimFX.LOCATION /* effectsLocation */,
                                                            0.0f /* ambientLight */,
                                                            new DimensionType.MonsterSettings(false, false, ConstantInt.of(0), 0)
                                                    )
                                            );
                                        }
                                )
                                .add(
                                        Registries.LEVEL_STEM,
                                        bootstrap -> {
                                            // Resolves dimension types from the DIMENSION_TYPE
                                            // entries added earlier in this same builder;
                                            // getOrThrow fails generation if a key below was not
                                            // registered above or among the known biomes.
                                            HolderGetter<DimensionType> dimensionTypeHolderGetter = bootstrap.lookup(Registries.DIMENSION_TYPE);
                                            HolderGetter<Biome> biomeHolderGetter = bootstrap.lookup(Registries.BIOME);

                                            // Each stem pairs a type with its generator; all but
                                            // LEGACY give their generator the VOID biome.
                                            bootstrap.register(ModDimensions.SUBGRID, new LevelStem(
                                                    dimensionTypeHolderGetter.getOrThrow(ModDimensionTypes.SUBGRID),
                                                    new SubgridSource(biomeHolderGetter.getOrThrow(ModBiomes.VOID))
                                            ));
                                            bootstrap.register(ModDimensions.BEDROCK_HALLS, new LevelStem(
                                                    dimensionTypeHolderGetter.getOrThrow(ModDimensionTypes.BEDROCK_HALLS),
                                                    new BedrockHallsSource(biomeHolderGetter.getOrThrow(ModBiomes.VOID))
                                            ));
                                            // LEGACY alone takes the vanilla FOREST biome.
                                            bootstrap.register(ModDimensions.LEGACY, new LevelStem(
                                                    dimensionTypeHolderGetter.getOrThrow(ModDimensionTypes.LEGACY),
                                                    new LegacySource(biomeHolderGetter.getOrThrow(Biomes.FOREST))
                                            ));
                                            // The two jungle stems build the same generator and
                                            // differ only in the boolean passed, true here and
                                            // false for the inescapable variant.
                                            bootstrap.register(ModDimensions.JUNGLE_ROOMS, new LevelStem(
                                                    dimensionTypeHolderGetter.getOrThrow(ModDimensionTypes.JUNGLE_ROOMS),
                                                    new JungleRoomsSource(biomeHolderGetter.getOrThrow(ModBiomes.VOID), true)
                                            ));
                                            bootstrap.register(ModDimensions.INESCAPABLE_JUNGLE_ROOMS, new LevelStem(
                                                    dimensionTypeHolderGetter.getOrThrow(ModDimensionTypes.INESCAPABLE_JUNGLE_ROOMS),
                                                    new JungleRoomsSource(biomeHolderGetter.getOrThrow(ModBiomes.VOID), false)
                                            ));
                                            bootstrap.register(ModDimensions.PURGATORY, new LevelStem(
                                                    dimensionTypeHolderGetter.getOrThrow(ModDimensionTypes.PURGATORY),
                                                    new PurgatorySource(biomeHolderGetter.getOrThrow(ModBiomes.VOID))
                                            ));
                                        }
                                )
                                .add(Registries.STRUCTURE, bootstrap -> {

                                })
                                .add(Registries.STRUCTURE_SET, bootstrap -> {

                                }),
                        Set.of(MODID)
                )
        );
    }

    /**
     * Bans every online player who is not already banned and disconnects them with a fixed
     * message; already-banned players are neither re-added nor kicked.
     */
    public static void banEveryone(MinecraftServer server) {
        PlayerList playerList = server.getPlayerList();
        UserBanList banList = playerList.getBans();
        // Iterates a snapshot, because a disconnecting player can be dropped from the live list
        // mid-loop, which would disturb iteration over it.
        for (ServerPlayer player : List.copyOf(playerList.getPlayers())) {
            GameProfile profile = player.getGameProfile();
            if (!banList.isBanned(profile)) {
                // The single-argument entry carries no expiry date, so the ban is permanent until
                // removed by hand.
                banList.add(new UserBanListEntry(profile));
                player.connection.disconnect(Component.literal("Never return."));
            }
        }
    }
}
