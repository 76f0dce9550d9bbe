// Stand-in for Minecraft's door.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Only half and open; no facing or hinge.
 */
public class DoorBlock extends Block {
    public static final Property<DoubleBlockHalf> HALF = new Property<>("half", DoubleBlockHalf.LOWER);
    public static final Property<Boolean> OPEN = new Property<>("open", false);
    public DoorBlock(BlockBehaviour.Properties properties) { super(properties); }
}
