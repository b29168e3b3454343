// Stand-in for net.minecraft.network.chat.contents.TranslatableContents, which this project cannot fetch.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.locale.Language;
import org.jetbrains.annotations.Nullable;

public class TranslatableContents implements ComponentContents {
    private static final Pattern FORMAT_PATTERN = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final String key;
    @Nullable private final String fallback;
    private final Object[] args;

    public TranslatableContents(String key, @Nullable String fallback, Object[] args) {
        this.key = key; this.fallback = fallback; this.args = args;
    }

    public String getKey() { return key; }
    @Nullable public String getFallback() { return fallback; }
    public Object[] getArgs() { return args; }

    /** Splits the translated template into literal pieces and the arguments it names. */
    private List<FormattedText> decompose() {
        Language lang = Language.getInstance();
        String template = fallback != null ? lang.getOrDefault(key, fallback) : lang.getOrDefault(key);
        List<FormattedText> out = new ArrayList<>();
        try {
            Matcher m = FORMAT_PATTERN.matcher(template);
            int start = 0, implicit = 0;
            while (m.find(start)) {
                int s = m.start(), e = m.end();
                // Unlike Minecraft, a stray '%' left in literal text is kept here instead of
                // turning the whole template into plain text.
                if (s > start) out.add(FormattedText.of(template.substring(start, s)));
                String type = m.group(2), all = template.substring(s, e);
                if ("%".equals(type) && "%%".equals(all)) {
                    out.add(FormattedText.of("%"));
                } else {
                    if (!"s".equals(type)) throw new IllegalArgumentException("Unsupported format: '" + all + "'");
                    String idx = m.group(1);
                    int i = idx != null ? Integer.parseInt(idx) - 1 : implicit++;
                    out.add(getArgument(i));
                }
                start = e;
            }
            if (start < template.length()) out.add(FormattedText.of(template.substring(start)));
        } catch (IllegalArgumentException ex) {
            out.clear();
            out.add(FormattedText.of(template));
        }
        return out;
    }

    private FormattedText getArgument(int index) {
        if (index < 0 || index >= args.length) throw new IllegalArgumentException("Missing argument " + index);
        Object a = args[index];
        if (a instanceof Component c) return c;
        return a == null ? FormattedText.of("null") : FormattedText.of(a.toString());
    }

    @Override
    public <T> Optional<T> visit(FormattedText.ContentConsumer<T> consumer) {
        for (FormattedText t : decompose()) {
            Optional<T> r = t.visit(consumer);
            if (r.isPresent()) return r;
        }
        return Optional.empty();
    }

    @Override
    public <T> Optional<T> visit(FormattedText.StyledContentConsumer<T> consumer, Style style) {
        for (FormattedText t : decompose()) {
            Optional<T> r = t.visit(consumer, style);
            if (r.isPresent()) return r;
        }
        return Optional.empty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TranslatableContents t && key.equals(t.key) && java.util.Objects.equals(fallback, t.fallback)
                && Arrays.equals(args, t.args);
    }

    @Override public int hashCode() { return 31 * (31 * key.hashCode() + java.util.Objects.hashCode(fallback)) + Arrays.hashCode(args); }

    /**
     * Leaves out the fallback, which Minecraft's toString also prints when one is set.
     */
    @Override public String toString() { return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}"; }
}
