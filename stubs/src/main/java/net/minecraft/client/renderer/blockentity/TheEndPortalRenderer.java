// Stand-in for Minecraft's end portal renderer: draws the faces the block entity asks for.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.TheEndPortalBlockEntity;

public class TheEndPortalRenderer<T extends TheEndPortalBlockEntity> implements BlockEntityRenderer<T> {
    public int lastFacesDrawn;

    public TheEndPortalRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public void render(T blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // Only counts the faces that would be drawn; Minecraft's renderer writes a quad for each.
        lastFacesDrawn = 0;
        for (Direction face : Direction.values()) if (blockEntity.shouldRenderFace(face)) lastFacesDrawn++;
    }
}
