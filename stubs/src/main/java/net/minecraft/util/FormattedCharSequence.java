// Stand-in for net.minecraft.util.FormattedCharSequence, which this project cannot fetch.
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence {
    boolean accept(FormattedCharSink sink);
}
