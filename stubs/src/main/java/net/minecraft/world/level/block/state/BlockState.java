// Stand-in for Minecraft's block state: a block and its property values.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Unlike Minecraft, states are built on demand and compared by value. setValue accepts any
 * property instead of throwing for one the block lacks, and getValue returns the property's
 * default where Minecraft would throw.
 */
public final class BlockState {
    private final Block block;
    private final Map<String, Comparable<?>> values;

    public BlockState(Block block, Map<String, Comparable<?>> values) { this.block = block; this.values = values; }

    public Block getBlock() { return block; }
    public boolean is(Block other) { return block == other; }
    public boolean isAir() { return block.properties.air; }
    public boolean canBeReplaced() { return block.properties.replaceable; }
    public boolean isSuffocating(BlockGetter level, BlockPos pos) { return block.properties.suffocates; }
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext context) { return block.getCollisionShape(this, level, pos, context); }
    public VoxelShape getVisualShape(BlockGetter level, BlockPos pos, CollisionContext context) { return block.getVisualShape(this, level, pos, context); }
    public void entityInside(Level level, BlockPos pos, Entity entity) { block.entityInside(this, level, pos, entity); }
    public RenderShape getRenderShape() { return block.getRenderShape(this); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) { return (T) values.getOrDefault(property.name(), property.defaultValue()); }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        Map<String, Comparable<?>> copy = new TreeMap<>(values);
        copy.put(property.name(), value);
        return new BlockState(block, copy);
    }

    @Override public boolean equals(Object o) { return o instanceof BlockState s && s.block == block && s.values.equals(values); }
    @Override public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }
    @Override public String toString() { return block + (values.isEmpty() ? "" : values.toString()); }
}
