/*
 * An end-portal block entity bound to the rift's own block entity type, so the rift reuses the end
 * portal's visual while drawing all six faces rather than the end portal's usual subset.
 */
package nl.valnolix.beneaththebedrock.block;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.TheEndPortalBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import nl.valnolix.beneaththebedrock.init.ModBlockEntities;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class RandomizedRiftBlockEntity extends TheEndPortalBlockEntity {
    public RandomizedRiftBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.RANDOMIZED_RIFT.get(), pos, blockState);
    }

    /**
     * Returning true for every direction draws the portal surface on the sides and bottom as well
     * as the top.
     */
    @Override
    public boolean shouldRenderFace(Direction face) {
        return true;
    }
}
