/*
 * A client-side renderer that draws the chunk miner with the player model layer wrapped in
 * ChunkMinerModel and a shadow radius of 0.4. It returns one fixed texture for every instance.
 */
package nl.valnolix.beneaththebedrock.entity;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import nl.valnolix.beneaththebedrock.BeneathTheBedrock;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
@OnlyIn(Dist.CLIENT)
public class ChunkMinerRenderer extends LivingEntityRenderer<ChunkMiner, ChunkMinerModel> {
    /**
     * The single texture, under the mod's resource helper, that getTextureLocation hands back
     * regardless of which miner is drawn.
     */
    public static final ResourceLocation TEXTURE = BeneathTheBedrock.resource("textures/entity/chunk_miner.png");
    public ChunkMinerRenderer(EntityRendererProvider.Context context) {
        super(context, new ChunkMinerModel(context.bakeLayer(ModelLayers.PLAYER)), 0.4f);
    }

    @Override
    public ResourceLocation getTextureLocation(ChunkMiner entity) {
        return TEXTURE;
    }
}
