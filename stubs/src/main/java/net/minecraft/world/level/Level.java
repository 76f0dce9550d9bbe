// Stand-in for Minecraft's level: chunks made on demand, entities, sounds and line-of-sight clips.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.HostLog;

/**
 * Keeps every chunk in memory: each is made and generated on first access and never unloaded.
 * Unlike Minecraft, setBlock ignores its flags and updates no neighbours, addFreshEntity always
 * succeeds and only logs, and playSound only logs instead of sending a sound to players. clip
 * samples the line every 0.05 blocks rather than walking each block it crosses, so it can miss a
 * block the line only grazes, and it never stops at fluids.
 */
public abstract class Level implements WorldGenLevel {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;

    protected Level(ResourceKey<Level> dimension, DimensionType dimensionType, boolean isClientSide) {
        this.dimension = dimension;
        this.dimensionType = dimensionType;
        this.isClientSide = isClientSide;
    }

    public ResourceKey<Level> dimension() { return dimension; }
    public DimensionType dimensionType() { return dimensionType; }
    @Override public int getMinBuildHeight() { return dimensionType.minY(); }
    @Override public int getHeight() { return dimensionType.height(); }
    public long getGameTime() { return gameTime; }
    public void setGameTime(long gameTime) { this.gameTime = gameTime; }

    /** Makes the chunk's blocks; a level without a generator leaves it empty. */
    protected void generate(LevelChunk chunk) {}

    public LevelChunk getChunk(int x, int z) {
        long key = ChunkPos.asLong(x, z);
        LevelChunk chunk = chunks.get(key);
        if (chunk == null) {
            chunk = new LevelChunk(new ChunkPos(x, z), getMinBuildHeight(), getHeight());
            chunks.put(key, chunk);
            generate(chunk);
        }
        return chunk;
    }

    public LevelChunk getChunkAt(BlockPos pos) { return getChunk(pos.getX() >> 4, pos.getZ() >> 4); }
    @Override public ChunkAccess getChunk(BlockPos pos) { return getChunkAt(pos); }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        if (pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight()) return Blocks.AIR.defaultBlockState();
        return getChunkAt(pos).getBlockState(pos);
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        return getChunkAt(pos).setBlockState(pos, state, false) != null;
    }

    /** The block entity there; as on the host, one missing under a block that has one is made on the spot. */
    public BlockEntity getBlockEntity(BlockPos pos) {
        BlockEntity be = getChunkAt(pos).getBlockEntity(pos);
        if (be == null && getBlockState(pos).getBlock() instanceof EntityBlock block) {
            be = block.newBlockEntity(pos.immutable(), getBlockState(pos));
            getChunkAt(pos).setBlockEntity(be);
        }
        return be;
    }

    /** The lowest y above every matching block of the column. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        LevelChunk chunk = getChunk(x >> 4, z >> 4);
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int y = getMaxBuildHeight() - 1; y >= getMinBuildHeight(); y--) if (type.isOpaque.test(chunk.getBlockState(p.set(x, y, z)))) return y + 1;
        return getMinBuildHeight();
    }

    public List<Entity> getAllEntities() { return new ArrayList<>(entities); }

    public List<? extends Player> players() {
        return entities.stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList();
    }

    public void addEntity(Entity entity) { if (!entities.contains(entity)) entities.add(entity); }

    public void removeEntity(Entity entity) { entities.remove(entity); }

    public boolean addFreshEntity(Entity entity) {
        addEntity(entity);
        HostLog.print("added " + entity.getName().getString() + " in " + dimension.location() + " at " + entity.position());
        return true;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast).filter(e -> !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(e)).toList();
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        HostLog.print("sound " + sound.getLocation() + " in " + dimension.location() + " at (" + x + ", " + y + ", " + z + ") volume " + volume + " pitch " + pitch);
    }

    public void playSound(Player player, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
        playSound(player, x, y, z, sound.value(), source, volume, pitch);
    }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(player, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    /** Walks the line between the context's points and reports the first block whose shape is not empty. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom(), offset = context.getTo().subtract(from);
        int steps = (int) Math.ceil(offset.length() / 0.05);
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            Vec3 p = steps == 0 ? from : from.add(offset.x * i / steps, offset.y * i / steps, offset.z * i / steps);
            BlockPos pos = BlockPos.containing(p.x, p.y, p.z);
            if (pos.equals(last)) continue;
            last = pos;
            if (!context.getBlockShape(getBlockState(pos), this, pos).isEmpty()) return new BlockHitResult(pos);
        }
        return new BlockHitResult(null);
    }
}
