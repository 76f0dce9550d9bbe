package nl.valnolix.beneaththebedrock.dim.fx;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import nl.valnolix.beneaththebedrock.BeneathTheBedrock;

/**
 * Sky and fog of the Purgatory: no clouds, no sky and thick black fog everywhere.
 */
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
@OnlyIn(Dist.CLIENT)
public class PurgatoryDimFX extends DimensionSpecialEffects {
    /**
     * The PURGATORY dimension type names this as its effects location.
     */
    public static final ResourceLocation LOCATION = BeneathTheBedrock.resource("purgatory");

    public PurgatoryDimFX() {
        // A NaN cloud level draws no clouds. No ground, no sky, no forced bright lightmap and no
        // constant ambient light.
        super(Float.NaN, false, DimensionSpecialEffects.SkyType.NONE, false, false);
    }

    /**
     * Always black, whatever the brightness.
     */
    @Override
    public Vec3 getBrightnessDependentFogColor(Vec3 fogColor, float brightness) {
        return Vec3.ZERO;
    }

    /**
     * Thick fog in every column, as in the Nether.
     */
    @Override
    public boolean isFoggyAt(int x, int y) {
        return true;
    }
}
