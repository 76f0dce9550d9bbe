// Stand-in for Minecraft's buffer source; the stand-in draws nothing.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
