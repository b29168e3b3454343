// Stand-in for net.minecraft.server.level.ClientInformation, which this project cannot fetch.
package net.minecraft.server.level;

/**
 * No chat visibility or main hand fields, unlike vanilla.
 */
public record ClientInformation(String language, int viewDistance, boolean chatColors, int modelCustomisation, boolean textFilteringEnabled,
                                boolean allowsListing) {
    public static ClientInformation createDefault() { return new ClientInformation("en_us", 2, true, 0, false, false); }
}
