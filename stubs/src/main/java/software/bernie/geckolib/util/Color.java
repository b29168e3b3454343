// Stand-in for software.bernie.geckolib.util.Color, which this project cannot fetch.
package software.bernie.geckolib.util;

public record Color(int argbInt) {
    public static final Color WHITE = new Color(0xFFFFFFFF);

    public static Color ofARGB(int alpha, int red, int green, int blue) {
        return new Color((alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF);
    }

    public static Color ofRGB(int red, int green, int blue) { return ofARGB(255, red, green, blue); }

    public static Color ofRGBA(int red, int green, int blue, int alpha) { return ofARGB(alpha, red, green, blue); }

    public int getAlpha() { return argbInt >>> 24; }
    public int getRed() { return argbInt >> 16 & 0xFF; }
    public int getGreen() { return argbInt >> 8 & 0xFF; }
    public int getBlue() { return argbInt & 0xFF; }

    @Override public String toString() { return String.format("#%08X", argbInt); }
}
