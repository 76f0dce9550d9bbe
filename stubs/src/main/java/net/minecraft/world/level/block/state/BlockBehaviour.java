// Stand-in for Minecraft's block behaviour: the overridable parts of a block, and its properties.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Shapes are only a full cube or empty. Unlike Minecraft, where the visual shape defaults to the
 * collision shape, here it is empty for any block without occlusion, so doors, chains and lanterns
 * give visual clips nothing to hit.
 */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.collides ? Shapes.block() : Shapes.empty();
    }

    protected VoxelShape getVisualShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.collides && properties.opaque ? Shapes.block() : Shapes.empty();
    }

    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {}

    protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }

    public static class Properties {
        boolean collides = true, opaque = true, suffocates = true, replaceable, air, lootTable = true;
        float destroyTime, explosionResistance;
        SoundType sound = SoundType.STONE;

        public static Properties of() { return new Properties(); }

        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties p = new Properties(), o = block.properties;
            p.collides = o.collides; p.opaque = o.opaque; p.suffocates = o.suffocates; p.replaceable = o.replaceable;
            p.air = o.air; p.lootTable = o.lootTable; p.destroyTime = o.destroyTime; p.explosionResistance = o.explosionResistance; p.sound = o.sound;
            return p;
        }

        public Properties sound(SoundType sound) { this.sound = sound; return this; }
        public Properties noLootTable() { this.lootTable = false; return this; }
        public Properties strength(float destroyTime, float explosionResistance) { this.destroyTime = destroyTime; this.explosionResistance = explosionResistance; return this; }
        public Properties noCollission() { this.collides = false; this.suffocates = false; return this; }
        public Properties noOcclusion() { this.opaque = false; this.suffocates = false; return this; }
        public Properties replaceable() { this.replaceable = true; return this; }
        public Properties air() { this.air = true; return noCollission().replaceable(); }
    }
}
