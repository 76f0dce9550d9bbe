/*
 * A client-side renderer that draws the hallway stalker with the player model layer and a shadow
 * radius of 0.4. It uses one fixed texture location for all instances and never shows a name.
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

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
@OnlyIn(Dist.CLIENT)
public class HallwayStalkerRenderer extends LivingEntityRenderer<HallwayStalker, HallwayStalkerModel> {
    /**
     * A resource location in the default namespace, returned by getTextureLocation for every
     * stalker.
     */
    public static final ResourceLocation TEXTURE = ResourceLocation.withDefaultNamespace("missingno");

    public HallwayStalkerRenderer(EntityRendererProvider.Context context) {
        super(context, new HallwayStalkerModel(context.bakeLayer(ModelLayers.PLAYER)), 0.4f);
    }

    @Override
    public ResourceLocation getTextureLocation(HallwayStalker entity) {
        return TEXTURE;
    }

    @Override
    protected boolean shouldShowName(HallwayStalker entity) {
        return false;
    }
}
