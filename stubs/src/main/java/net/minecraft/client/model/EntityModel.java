// Stand-in for Minecraft's entity model: remembers the pose scale of its last draw.
package net.minecraft.client.model;

import java.util.function.Function;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> {
    private final Function<ResourceLocation, RenderType> renderType;
    public float[] lastScale;

    protected EntityModel(Function<ResourceLocation, RenderType> renderType) { this.renderType = renderType; }

    public void renderToBuffer(PoseStack poseStack, ResourceLocation texture) {
        // Draws nothing here; only the current scale is copied, unlike Minecraft, which writes
        // vertices.
        lastScale = poseStack.last().clone();
    }
}
