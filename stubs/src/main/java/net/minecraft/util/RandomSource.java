// Stand-in for Minecraft's random source, over java.util.Random.
package net.minecraft.util;

import java.util.Random;

/**
 * A class over java.util.Random; Minecraft's RandomSource is an interface.
 */
public class RandomSource {
    private final Random random;
    public RandomSource(long seed) { this.random = new Random(seed); }
    public static RandomSource create() { return new RandomSource(new Random().nextLong()); }
    public static RandomSource create(long seed) { return new RandomSource(seed); }
    public int nextInt(int bound) { return random.nextInt(bound); }
    public int nextInt(int origin, int bound) { return origin + random.nextInt(bound - origin); }
    public float nextFloat() { return random.nextFloat(); }
    public double nextDouble() { return random.nextDouble(); }
    public boolean nextBoolean() { return random.nextBoolean(); }
    public long nextLong() { return random.nextLong(); }
}
