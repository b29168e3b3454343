// Stand-in for net.minecraft.client.gui.Font, which this project cannot fetch.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    /** Advance of one glyph in the default font (glyph width plus the 1px gap, one more when bold). */
    private static int advance(int cp, Style style) {
        // Widths come from this fixed table, unlike Minecraft, whose Font reads each glyph's
        // advance from the loaded font resources, so every unlisted or non-Latin character counts
        // 6 here.
        int w = switch (cp) {
            case ' ', 't', 'I', '[', ']' -> 4;
            case 'i', '!', '.', ',', ':', ';', '|', '\'' -> 2;
            case 'l', '`' -> 3;
            case 'f', 'k', '<', '>', '(', ')', '{', '}', '"', '*' -> 5;
            case '@', '~' -> 7;
            default -> 6;
        };
        return style.isBold() ? w + 1 : w;
    }

    private static int width(String text, Style style) { return text.codePoints().map(cp -> advance(cp, style)).sum(); }

    public int width(String text) { return text == null ? 0 : width(text, Style.EMPTY); }

    public int width(FormattedText text) {
        int[] w = { 0 };
        text.visit((style, s) -> { w[0] += width(s, style); return Optional.empty(); }, Style.EMPTY);
        return w[0];
    }

    public int width(FormattedCharSequence text) {
        int[] w = { 0 };
        text.accept((pos, style, cp) -> { w[0] += advance(cp, style); return true; });
        return w[0];
    }

    /** Word-wraps at spaces (a too-long word is cut), keeping each character's style. */
    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
        List<int[]> chars = new ArrayList<>();          // [codePoint, styleIndex]
        List<Style> styles = new ArrayList<>();
        text.visit((style, s) -> {
            styles.add(style);
            s.codePoints().forEach(cp -> chars.add(new int[] { cp, styles.size() - 1 }));
            return Optional.empty();
        }, Style.EMPTY);
        List<FormattedCharSequence> lines = new ArrayList<>();
        int start = 0;
        while (start <= chars.size()) {
            int w = 0, end = start, lastSpace = -1;
            while (end < chars.size()) {
                int[] c = chars.get(end);
                if (c[0] == '\n') break;
                int cw = advance(c[0], styles.get(c[1]));
                if (w + cw > maxWidth && end > start) break;
                if (c[0] == ' ') lastSpace = end;
                w += cw;
                end++;
            }
            int cut = end, next = end;
            if (end < chars.size() && chars.get(end)[0] == '\n') next = end + 1;
            else if (end < chars.size() && lastSpace > start) { cut = lastSpace; next = lastSpace + 1; }
            else if (end < chars.size() && chars.get(end)[0] == ' ') next = end + 1;
            List<int[]> line = new ArrayList<>(chars.subList(start, cut));
            lines.add(sink -> {
                for (int i = 0; i < line.size(); i++) if (!sink.accept(i, styles.get(line.get(i)[1]), line.get(i)[0])) return false;
                return true;
            });
            if (end >= chars.size() && next >= chars.size()) break;
            start = next;
        }
        return lines;
    }
}
