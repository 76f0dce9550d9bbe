// Stand-in for Minecraft's model layers, with the part names the stand-in bakes for each.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation PLAYER = new ModelLayerLocation(ResourceLocation.withDefaultNamespace("player"), "main");
    public static final ModelLayerLocation VILLAGER = new ModelLayerLocation(ResourceLocation.withDefaultNamespace("villager"), "main");

    /** Bakes the layer's part tree. */
    public static ModelPart bake(ModelLayerLocation layer) {
        // Returns fixed bare part trees; in Minecraft baking goes through the loaded layer
        // definitions, which carry cubes and poses.
        if (layer.equals(PLAYER)) return parts("head", leaf(), "hat", leaf(), "body", leaf(), "right_arm", leaf(), "left_arm", leaf(), "right_leg", leaf(), "left_leg", leaf());
        if (layer.equals(VILLAGER)) return parts("head", parts("hat", leaf(), "nose", leaf()), "body", leaf(), "arms", leaf(), "right_leg", leaf(), "left_leg", leaf());
        throw new IllegalArgumentException("No model for " + layer);
    }

    private static ModelPart leaf() { return new ModelPart(Map.of()); }

    private static ModelPart parts(Object... namesAndParts) {
        Map<String, ModelPart> children = new HashMap<>();
        for (int i = 0; i < namesAndParts.length; i += 2) children.put((String) namesAndParts[i], (ModelPart) namesAndParts[i + 1]);
        return new ModelPart(children);
    }
}
