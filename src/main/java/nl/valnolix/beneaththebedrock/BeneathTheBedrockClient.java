/*
 * Client-only entry point, built on the physical client beside the common one. Its constructor
 * offers the generic config screen for this mod and installs ClientProxy as the shared proxy.
 * Static mod-bus subscribers register the Purgatory sky effects and renderers for four entity
 * types and one block entity type. Generic helpers unwrap the registry suppliers at event time.
 */
package nl.valnolix.beneaththebedrock;

import java.util.function.Supplier;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import nl.valnolix.beneaththebedrock.block.RandomizedRiftRenderer;
import nl.valnolix.beneaththebedrock.dim.fx.PurgatoryDimFX;
import nl.valnolix.beneaththebedrock.entity.ChunkMinerRenderer;
import nl.valnolix.beneaththebedrock.entity.HallwayStalkerRenderer;
import nl.valnolix.beneaththebedrock.entity.HubertRenderer;
import nl.valnolix.beneaththebedrock.entity.RumourRenderer;
import nl.valnolix.beneaththebedrock.init.ModBlockEntities;
import nl.valnolix.beneaththebedrock.init.ModEntities;
import nl.valnolix.beneaththebedrock.proxy.ClientProxy;

@Mod(value = BeneathTheBedrock.MODID, dist = Dist.CLIENT)
@EventBusSubscriber(modid = BeneathTheBedrock.MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class BeneathTheBedrockClient {
    public BeneathTheBedrockClient(ModContainer container) {
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);

        // Assigned unconditionally; the common constructor only fills the proxy when it is null,
        // so this ClientProxy survives any construction order.
        BeneathTheBedrock.proxy = new ClientProxy();
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {


    }

    /**
     * Registers the sky renderer under the same key the PURGATORY dimension type names as its
     * effects location; changing one without the other breaks the link.
     */
    @SubscribeEvent
    static void registerDimFX(RegisterDimensionSpecialEffectsEvent event) {
        event.register(PurgatoryDimFX.LOCATION, new PurgatoryDimFX());
    }

    /**
     * Entity and block entity renderers share this one event, so both groups are registered from
     * it.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        BeneathTheBedrockClient.registerEntityRenderers(event);
        BeneathTheBedrockClient.registerBERenderers(event);
    }

    private static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        BeneathTheBedrockClient.registerEntityRenderingHandler(event, ModEntities.CHUNK_MINER, ChunkMinerRenderer::new);
        BeneathTheBedrockClient.registerEntityRenderingHandler(event, ModEntities.HALLWAY_STALKER, HallwayStalkerRenderer::new);
        BeneathTheBedrockClient.registerEntityRenderingHandler(event, ModEntities.RUMOUR, RumourRenderer::new);
        BeneathTheBedrockClient.registerEntityRenderingHandler(event, ModEntities.HUBERT, HubertRenderer::new);
    }

    private static void registerBERenderers(EntityRenderersEvent.RegisterRenderers event) {
        BeneathTheBedrockClient.registerBERenderingHandler(event, ModBlockEntities.RANDOMIZED_RIFT, RandomizedRiftRenderer::new);
    }

    /**
     * Takes a supplier so the EntityType is read only now, after registration; V may be a subtype
     * of T, letting a renderer written for a base entity class serve a more specific type.
     */
    private static <T extends Entity, V extends T> void registerEntityRenderingHandler(EntityRenderersEvent.RegisterRenderers event, Supplier<EntityType<V>> type, EntityRendererProvider<T> renderer) {
        event.registerEntityRenderer(type.get(), renderer);
    }
    /**
     * Same pattern for block entities: the type is fetched from its supplier at event time, and a
     * renderer for a base block entity class can serve a subtype.
     */
    private static <T extends BlockEntity, V extends T> void registerBERenderingHandler(EntityRenderersEvent.RegisterRenderers event, Supplier<BlockEntityType<V>> type, BlockEntityRendererProvider<T> renderer) {
        event.registerBlockEntityRenderer(type.get(), renderer);
    }
}
