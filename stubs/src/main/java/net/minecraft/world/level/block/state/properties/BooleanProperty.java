// Stand-in for Minecraft's boolean property.
package net.minecraft.world.level.block.state.properties;

public class BooleanProperty {
    public static Property<Boolean> create(String name) { return new Property<>(name, false); }
}
