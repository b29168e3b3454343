// Stand-in for net.minecraft.util.FormattedCharSequence, which this project cannot fetch.
package net.minecraft.util;

import java.util.List;
import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSequence {
    FormattedCharSequence EMPTY = sink -> true;

    boolean accept(FormattedCharSink sink);

    static FormattedCharSequence composite(List<FormattedCharSequence> parts) {
        return sink -> {
            for (FormattedCharSequence p : parts) if (!p.accept(sink)) return false;
            return true;
        };
    }
}
