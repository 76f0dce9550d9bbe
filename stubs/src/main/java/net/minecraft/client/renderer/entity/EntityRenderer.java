// Stand-in for Minecraft's entity renderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected float shadowRadius;

    protected EntityRenderer(EntityRendererProvider.Context context) {}

    public abstract ResourceLocation getTextureLocation(T entity);

    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Passes getName here where Minecraft passes getDisplayName, and the name tag below draws
        // nothing.
        if (shouldShowName(entity)) renderNameTag(entity, entity.getName(), poseStack, buffer, packedLight, partialTick);
    }

    protected boolean shouldShowName(T entity) { return entity.shouldShowName(); }

    protected void renderNameTag(T entity, Component displayName, PoseStack poseStack, MultiBufferSource buffer, int packedLight, float partialTick) {}
}
