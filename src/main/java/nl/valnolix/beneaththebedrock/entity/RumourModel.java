/*
 * Renders the mob with the vanilla villager body and hides only the nose part; it is loaded only
 * on the client.
 */
package nl.valnolix.beneaththebedrock.entity;

import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class RumourModel extends VillagerModel<Rumour> {
    public RumourModel(ModelPart root) {
        super(root);

        this.nose.visible = false;
    }
}
