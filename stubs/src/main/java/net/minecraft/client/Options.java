// Stand-in for Minecraft's client options.
package net.minecraft.client;

public class Options {
    public int renderDistance = 12;

    public int getEffectiveRenderDistance() { return renderDistance; }
}
