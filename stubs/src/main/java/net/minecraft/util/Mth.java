// Stand-in for net.minecraft.util.Mth, which this project cannot fetch.
package net.minecraft.util;

public class Mth {
    /**
     * The game's sin and cos read a precomputed table, so their results differ slightly from these
     * exact Math calls.
     */
    public static float sin(float value) { return (float) Math.sin(value); }
    public static float cos(float value) { return (float) Math.cos(value); }
    public static int floor(float value) { return (int) Math.floor(value); }
    public static int ceil(double value) { return (int) Math.ceil(value); }
    public static double atan2(double y, double x) { return Math.atan2(y, x); }
    public static int clamp(int value, int min, int max) { return Math.min(Math.max(value, min), max); }
    public static float clamp(float value, float min, float max) { return value < min ? min : Math.min(value, max); }
    public static double clamp(double value, double min, double max) { return value < min ? min : Math.min(value, max); }
}
