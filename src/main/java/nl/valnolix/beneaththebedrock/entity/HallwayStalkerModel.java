/*
 * A client-only humanoid model for the hallway stalker, drawn with the entity-cutout render type
 * so transparent texture pixels are cut away.
 */
package nl.valnolix.beneaththebedrock.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class HallwayStalkerModel extends HumanoidModel<HallwayStalker> {
    public HallwayStalkerModel(ModelPart root) {
        super(root, RenderType::entityCutout);
    }
}
