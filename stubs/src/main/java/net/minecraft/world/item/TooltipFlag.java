// Stand-in for net.minecraft.world.item.TooltipFlag, which this project cannot fetch.
package net.minecraft.world.item;

public interface TooltipFlag {
    /**
     * Only NORMAL here; vanilla also has ADVANCED and isCreative.
     */
    TooltipFlag NORMAL = () -> false;

    boolean isAdvanced();
}
