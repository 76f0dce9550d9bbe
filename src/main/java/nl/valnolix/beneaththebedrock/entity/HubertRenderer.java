/*
 * A client-side renderer that draws Hubert with the player model layer at twice its normal height
 * and a shadow radius of 0.4. It hides the name both by refusing to show it and by drawing no name
 * tag. It uses one fixed texture for every instance.
 */
package nl.valnolix.beneaththebedrock.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import nl.valnolix.beneaththebedrock.BeneathTheBedrock;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
@OnlyIn(Dist.CLIENT)
public class HubertRenderer extends LivingEntityRenderer<Hubert, HubertModel> {
    public static final ResourceLocation TEXTURE = BeneathTheBedrock.resource("textures/entity/hubert.png");
    public HubertRenderer(EntityRendererProvider.Context context) {
        super(context, new HubertModel(context.bakeLayer(ModelLayers.PLAYER)), 0.4f);
    }

    @Override
    public void render(Hubert entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();
        // Stretches only the Y axis by 2. The push and pop keep the stretch from leaking into
        // whatever is rendered after Hubert.
        poseStack.scale(1, 2, 1);
        super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
        poseStack.popPose();
    }

    /**
     * An empty body means no name tag is drawn even if the base renderer decides one should be.
     */
    @Override
    protected void renderNameTag(Hubert entity, Component displayName, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, float partialTick) {

    }

    @Override
    protected boolean shouldShowName(Hubert entity) {
        return false;
    }

    @Override
    public ResourceLocation getTextureLocation(Hubert entity) {
        return TEXTURE;
    }
}
