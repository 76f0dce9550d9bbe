/*
 * A block with no collision that carries a portal-style block entity and, when a player on the
 * server stands inside it, moves that player one step along a fixed chain of dimensions. The chain
 * runs from bedrock halls to legacy, from legacy to jungle rooms, and from jungle rooms to the
 * overworld. The subgrid dimension, and any dimension not named here, leaves the player where they
 * are. Each transfer sets fall distance to -1000 on arrival, so the drop from a raised Y is
 * absorbed. If the target level is not loaded, the player is killed instead.
 */
package nl.valnolix.beneaththebedrock.block;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import nl.valnolix.beneaththebedrock.generator.JungleRoomsSource;
import nl.valnolix.beneaththebedrock.init.ModLevels;

import org.jetbrains.annotations.Nullable;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class RandomizedRiftBlock extends Block implements EntityBlock {
    public RandomizedRiftBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Each placed rift gets its own RandomizedRiftBlockEntity, which supplies the portal look
        // that getRenderShape relies on.
        return new RandomizedRiftBlockEntity(pos, state);
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // An empty collision shape lets entities walk into the block's space, which is what lets
        // entityInside run for them.
        return Shapes.empty();
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Only players on the server side are moved; mobs and client-side copies pass through
        // untouched.
        if (entity instanceof Player && level instanceof ServerLevel serverLevel) {
            MinecraftServer server = serverLevel.getServer();
            if (level.dimension() == ModLevels.SUBGRID) return;
            if (level.dimension() == ModLevels.BEDROCK_HALLS) {
                ServerLevel legacy = server.getLevel(ModLevels.LEGACY);
                if (legacy != null) {
                    // X, Z, momentum and facing are kept, and only Y is lifted to 128 in legacy.
                    entity.changeDimension(new DimensionTransition(legacy, entity.position().with(Direction.Axis.Y, 128), entity.getDeltaMovement(), entity.getYRot(), entity.getXRot(), e -> e.fallDistance = -1000));
                } else {
                    entity.kill();
                }
                return;
            }
            if (level.dimension() == ModLevels.LEGACY) {
                ServerLevel jungleRooms = server.getLevel(ModLevels.JUNGLE_ROOMS);
                if (jungleRooms != null) {
                    double spawnX = entity.getX();
                    // The arrival height is one of two rows, 2 or 7, picked by a coin flip; Z is
                    // snapped to the block grid while X keeps its fraction.
                    double spawnY = entity.getRandom().nextBoolean() ? 2 : 7;
                    double spawnZ = Math.floor(entity.getZ());
                    BlockPos.MutableBlockPos mut = new BlockPos.MutableBlockPos();
                    // Steps east one block at a time until the spot is not suffocating and its
                    // chunk is not a courtyard. For example, with spawnX 40.5 the chunk X is
                    // floor(40.5) >> 4 = 2; if chunk 2 is a courtyard, the loop moves on through
                    // 41.5, 42.5 and so on into chunk 3.
                    while (jungleRooms.getBlockState(mut.set(spawnX, spawnY, spawnZ)).isSuffocating(jungleRooms, mut) ||
                            JungleRoomsSource.isCourtyard((int) Math.floor(spawnX) >> 4, (int) spawnZ >> 4)
                    ) {
                        spawnX += 1.0d;
                    }
                    // Velocity is zeroed, pitch is levelled, and yaw is one of 0, 90, 180 or 270
                    // degrees.
                    entity.changeDimension(new DimensionTransition(jungleRooms, new Vec3(spawnX, spawnY, spawnZ), Vec3.ZERO, 90 * entity.getRandom().nextInt(4), 0, e -> e.fallDistance = -1000));
                } else {
                    entity.kill();
                }
                return;
            }
            if (level.dimension() == ModLevels.JUNGLE_ROOMS) {
                ServerLevel overworld = server.getLevel(ServerLevel.OVERWORLD);
                if (overworld != null) {
                    // The player keeps X and Z but arrives at Y 512 with no velocity, relying on
                    // the -1000 fall distance for the long drop.
                    entity.changeDimension(new DimensionTransition(overworld, entity.position().with(Direction.Axis.Y, 512), Vec3.ZERO, entity.getYRot(), entity.getXRot(), e -> e.fallDistance = -1000));
                } else {
                    entity.kill();
                }
            }
        }
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // ENTITYBLOCK_ANIMATED skips the baked block model, so the rift is drawn only by its block
        // entity renderer.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }
}
