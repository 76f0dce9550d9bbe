// Stand-in for Minecraft's renderer tables: the registered providers and the renderers built from them.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class EntityRenderers {
    public static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();
    public static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> BLOCK_ENTITY_PROVIDERS = new LinkedHashMap<>();
    public static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new LinkedHashMap<>();
    public static final Map<BlockEntityType<?>, BlockEntityRenderer<?>> BLOCK_ENTITY_RENDERERS = new LinkedHashMap<>();

    /** Builds each registered renderer once through its provider. */
    public static void createRenderers() {
        // A provider that throws stops the whole build here; Minecraft catches it and rethrows
        // naming the failing entity type.
        PROVIDERS.forEach((type, provider) -> RENDERERS.put(type, provider.create(new EntityRendererProvider.Context())));
        BLOCK_ENTITY_PROVIDERS.forEach((type, provider) -> BLOCK_ENTITY_RENDERERS.put(type, provider.create(new BlockEntityRendererProvider.Context())));
    }
}
