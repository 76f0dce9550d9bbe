// Stand-in for Minecraft's lantern.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Only hanging exists; no waterlogged property.
 */
public class LanternBlock extends Block {
    public static final Property<Boolean> HANGING = BooleanProperty.create("hanging");
    public LanternBlock(BlockBehaviour.Properties properties) { super(properties); }
}
