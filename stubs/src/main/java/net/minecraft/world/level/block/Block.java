// Stand-in for Minecraft's block.
package net.minecraft.world.level.block;

import java.util.TreeMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Its default state holds no property values, unlike Minecraft's.
 */
public class Block extends BlockBehaviour {
    private final BlockState defaultState = new BlockState(this, new TreeMap<>());

    public Block(BlockBehaviour.Properties properties) { super(properties); }

    public BlockState defaultBlockState() { return defaultState; }

    @Override public String toString() {
        var id = BuiltInRegistries.BLOCK.getKey(this);
        return "Block{" + (id == null ? "?" : id) + "}";
    }
}
