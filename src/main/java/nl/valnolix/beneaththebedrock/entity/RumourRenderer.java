/*
 * Draws every Rumour on the client using RumourModel, which is baked from the vanilla villager
 * model layer. The shadow radius is 0.5 and one fixed texture is used.
 */
package nl.valnolix.beneaththebedrock.entity;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import nl.valnolix.beneaththebedrock.BeneathTheBedrock;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
@OnlyIn(Dist.CLIENT)
public class RumourRenderer extends MobRenderer<Rumour, RumourModel> {
    /**
     * One texture for all instances; getTextureLocation ignores the entity it receives.
     */
    public static final ResourceLocation TEXTURE = BeneathTheBedrock.resource("textures/entity/rumour.png");

    public RumourRenderer(EntityRendererProvider.Context context) {
        super(context, new RumourModel(context.bakeLayer(ModelLayers.VILLAGER)), 0.5f);
    }

    @Override
    public ResourceLocation getTextureLocation(Rumour entity) {
        return TEXTURE;
    }
}
