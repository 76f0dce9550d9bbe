// Stand-in for Minecraft's client level: mirrors one server level's blocks; entities are kept by the client.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends net.minecraft.world.level.Level {
    private final ServerLevel mirrored;

    public ClientLevel(ServerLevel mirrored) {
        super(mirrored.dimension(), mirrored.dimensionType(), true);
        this.mirrored = mirrored;
    }

    public ServerLevel mirrored() { return mirrored; }
    @Override public BlockState getBlockState(BlockPos pos) { return mirrored.getBlockState(pos); }
    @Override public long getSeed() { return 0; }
    @Override public long getGameTime() { return mirrored.getGameTime(); }
}
