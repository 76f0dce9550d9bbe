// Stand-in for Minecraft's villager model.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.Entity;

public class VillagerModel<T extends Entity> extends EntityModel<T> {
    protected final ModelPart head, hat, nose;

    /**
     * Minecraft's constructor also requires hat_rim, right_leg and left_leg parts.
     */
    public VillagerModel(ModelPart root) {
        super(RenderType::entityCutoutNoCull);
        head = root.getChild("head");
        hat = head.getChild("hat");
        nose = head.getChild("nose");
    }

    public ModelPart getNose() { return nose; }
}
