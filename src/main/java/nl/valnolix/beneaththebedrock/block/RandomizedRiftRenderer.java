package nl.valnolix.beneaththebedrock.block;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.TheEndPortalRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Draws the rift as an end portal. Which faces are drawn is decided by
 * RandomizedRiftBlockEntity.shouldRenderFace, which allows all six.
 */
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
@OnlyIn(Dist.CLIENT)
public class RandomizedRiftRenderer extends TheEndPortalRenderer<RandomizedRiftBlockEntity> {
    public RandomizedRiftRenderer(BlockEntityRendererProvider.Context context) {
        super(context);
    }
}
