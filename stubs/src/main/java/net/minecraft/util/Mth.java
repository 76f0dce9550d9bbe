// Stand-in for Minecraft's math helpers.
package net.minecraft.util;

public class Mth {
    public static int floor(double v) { return (int) Math.floor(v); }
    public static double lerp(double t, double a, double b) { return a + t * (b - a); }
    public static double lerp2(double tx, double ty, double a00, double a10, double a01, double a11) {
        return lerp(ty, lerp(tx, a00, a10), lerp(tx, a01, a11));
    }
}
