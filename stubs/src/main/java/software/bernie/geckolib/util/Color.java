// Stand-in for software.bernie.geckolib.util.Color, which this project cannot fetch.
package software.bernie.geckolib.util;

public record Color(int argbInt) {
    public static final Color WHITE = new Color(0xFFFFFFFF);

    public static Color ofARGB(int alpha, int red, int green, int blue) {
        return new Color((alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF);
    }

    public static Color ofRGB(int red, int green, int blue) { return ofARGB(255, red, green, blue); }

    @Override public String toString() { return String.format("#%08X", argbInt); }
}
