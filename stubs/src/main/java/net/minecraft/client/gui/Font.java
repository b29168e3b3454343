// Stand-in for net.minecraft.client.gui.Font, which this project cannot fetch.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public final int lineHeight = 9;

    /** Advance of one glyph in the default font (glyph width plus the 1px gap). */
    public static int glyphWidth(int cp) {
        switch (cp) {
            case ' ': return 4;
            case 'i': case '!': case '.': case ',': case ':': case ';': case '|': case '\'': return 2;
            case 'l': case '`': return 3;
            case 't': case 'I': case '[': case ']': return 4;
            case 'f': case 'k': case '<': case '>': case '(': case ')': case '{': case '}': case '"': case '*': return 5;
            case '@': case '~': return 7;
            default: return 6;
        }
    }

    private static int width(String text, Style style) {
        int w = 0;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            w += glyphWidth(cp) + (style.isBold() ? 1 : 0);
            i += Character.charCount(cp);
        }
        return w;
    }

    public int width(String text) { return text == null ? 0 : width(text, Style.EMPTY); }

    public int width(FormattedText text) {
        int[] w = { 0 };
        text.visit((style, s) -> { w[0] += width(s, style); return Optional.empty(); }, Style.EMPTY);
        return w[0];
    }

    public int width(FormattedCharSequence text) {
        int[] w = { 0 };
        text.accept((pos, style, cp) -> { w[0] += glyphWidth(cp) + (style.isBold() ? 1 : 0); return true; });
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
                int cw = glyphWidth(c[0]) + (styles.get(c[1]).isBold() ? 1 : 0);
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

    /** The plain text of a character sequence (stand-in helper used by the GuiGraphics recorder). */
    public static String plain(FormattedCharSequence seq) {
        StringBuilder sb = new StringBuilder();
        seq.accept((pos, style, cp) -> { sb.appendCodePoint(cp); return true; });
        return sb.toString();
    }
}
