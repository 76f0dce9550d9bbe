// Stand-in for Mojang's pose stack: a stack of scale factors.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Keeps only scale factors, not Minecraft's pose and normal matrices.
 */
public class PoseStack {
    private final Deque<float[]> poses = new ArrayDeque<>();
    public PoseStack() { poses.push(new float[]{1, 1, 1}); }
    public void pushPose() { poses.push(poses.peek().clone()); }
    public void popPose() { poses.pop(); }
    public void scale(float x, float y, float z) { float[] p = poses.peek(); p[0] *= x; p[1] *= y; p[2] *= z; }
    public float[] last() { return poses.peek(); }
    public int depth() { return poses.size(); }
}
