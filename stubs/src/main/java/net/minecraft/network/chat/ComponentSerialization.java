// Stand-in for net.minecraft.network.chat.ComponentSerialization: components as vanilla's JSON text (FLAT_CODEC), round-tripping text, translations and styles.
package net.minecraft.network.chat;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public class ComponentSerialization {
    public static final Codec<Component> FLAT_CODEC = Codec.STRING.comapFlatMap(ComponentSerialization::parse, ComponentSerialization::toJson);

    private static DataResult<Component> parse(String json) {
        try {
            Parser p = new Parser(json);
            Object v = p.value();
            p.ws();
            if (p.i != json.length()) throw new IllegalArgumentException("Trailing data at " + p.i);
            return DataResult.success(fromJson(v));
        } catch (RuntimeException e) {
            return DataResult.error(() -> "Failed to parse component " + json + ": " + e.getMessage());
        }
    }

    private static String toJson(Component c) {
        StringBuilder sb = new StringBuilder();
        write(sb, c);
        return sb.toString();
    }

    /**
     * Always writes a JSON object, even for unstyled plain text without siblings, which Minecraft
     * writes as a bare JSON string.
     */
    private static void write(StringBuilder sb, Component c) {
        sb.append('{');
        ComponentContents contents = c.getContents();
        if (contents instanceof TranslatableContents t) {
            sb.append("\"translate\":");
            str(sb, t.getKey());
            if (t.getFallback() != null) { sb.append(",\"fallback\":"); str(sb, t.getFallback()); }
            if (t.getArgs().length > 0) {
                sb.append(",\"with\":[");
                for (int i = 0; i < t.getArgs().length; i++) {
                    if (i > 0) sb.append(',');
                    Object a = t.getArgs()[i];
                    if (a instanceof Component ac) write(sb, ac);
                    else if (a instanceof Number || a instanceof Boolean) sb.append(a);
                    else str(sb, String.valueOf(a));
                }
                sb.append(']');
            }
        } else {
            // Contents that are neither translatable nor plain text, such as score, selector,
            // keybind or nbt, are written as empty text, whereas Minecraft writes their own
            // fields.
            sb.append("\"text\":");
            str(sb, contents instanceof PlainTextContents p ? p.text() : "");
        }
        Style s = c.getStyle();
        // Only the color and the five boolean flags are written, and fromJson reads only these.
        // Minecraft also carries click and hover events, insertion and font through this codec.
        if (s.color != null) { sb.append(",\"color\":"); str(sb, s.color.serialize()); }
        bool(sb, "bold", s.bold);
        bool(sb, "italic", s.italic);
        bool(sb, "underlined", s.underlined);
        bool(sb, "strikethrough", s.strikethrough);
        bool(sb, "obfuscated", s.obfuscated);
        if (!c.getSiblings().isEmpty()) {
            sb.append(",\"extra\":[");
            for (int i = 0; i < c.getSiblings().size(); i++) {
                if (i > 0) sb.append(',');
                write(sb, c.getSiblings().get(i));
            }
            sb.append(']');
        }
        sb.append('}');
    }

    private static void bool(StringBuilder sb, String name, Boolean v) {
        if (v != null) sb.append(",\"").append(name).append("\":").append(v);
    }

    private static void str(StringBuilder sb, String s) {
        sb.append('"');
        for (char ch : s.toCharArray()) {
            switch (ch) {
                case '"' -> sb.append("\\\"");
                case '\\' -> sb.append("\\\\");
                case '\n' -> sb.append("\\n");
                case '\r' -> sb.append("\\r");
                case '\t' -> sb.append("\\t");
                default -> {
                    if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
                    else sb.append(ch);
                }
            }
        }
        sb.append('"');
    }

    @SuppressWarnings("unchecked")
    private static Component fromJson(Object v) {
        if (v instanceof String s) return Component.literal(s);
        if (v instanceof List<?> l) {
            if (l.isEmpty()) throw new IllegalArgumentException("Empty component list");
            MutableComponent first = fromJson(l.get(0)).copy();
            for (int i = 1; i < l.size(); i++) first.append(fromJson(l.get(i)));
            return first;
        }
        if (!(v instanceof Map<?, ?>)) throw new IllegalArgumentException("Not a component: " + v);
        Map<String, Object> m = (Map<String, Object>) v;
        MutableComponent c;
        if (m.containsKey("text")) c = Component.literal((String) m.get("text"));
        else if (m.containsKey("translate")) {
            List<Object> with = (List<Object>) m.getOrDefault("with", List.of());
            Object[] args = new Object[with.size()];
            for (int i = 0; i < args.length; i++) {
                Object a = with.get(i);
                args[i] = a instanceof String || a instanceof Number || a instanceof Boolean ? a : fromJson(a);
            }
            c = MutableComponent.create(new TranslatableContents((String) m.get("translate"), (String) m.get("fallback"), args));
        } else throw new IllegalArgumentException("Unknown component type: " + m.keySet());
        Style s = Style.EMPTY;
        if (m.get("color") instanceof String col) {
            TextColor tc;
            if (col.startsWith("#")) tc = TextColor.fromRgb(Integer.parseInt(col.substring(1), 16));
            else {
                ChatFormatting f = ChatFormatting.getByName(col);
                if (f == null || !f.isColor()) throw new IllegalArgumentException("Invalid color name: " + col);
                tc = TextColor.fromLegacyFormat(f);
            }
            s = s.withColor(tc);
        }
        s = s.withBold((Boolean) m.get("bold")).withItalic((Boolean) m.get("italic")).withUnderlined((Boolean) m.get("underlined"))
                .withStrikethrough((Boolean) m.get("strikethrough")).withObfuscated((Boolean) m.get("obfuscated"));
        c.setStyle(s);
        if (m.get("extra") instanceof List<?> extra) for (Object e : extra) c.append(fromJson(e));
        return c;
    }

    /** A small JSON reader: objects (as ordered maps), arrays, strings, numbers, booleans and null. */
    private static final class Parser {
        final String s;
        int i;

        Parser(String s) { this.s = s; }

        void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

        Object value() {
            ws();
            if (i >= s.length()) throw new IllegalArgumentException("Unexpected end");
            char c = s.charAt(i);
            if (c == '{') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                ws();
                if (s.charAt(i) == '}') { i++; return m; }
                while (true) {
                    ws();
                    String k = string();
                    ws();
                    expect(':');
                    m.put(k, value());
                    ws();
                    if (s.charAt(i) == ',') { i++; continue; }
                    expect('}');
                    return m;
                }
            }
            if (c == '[') {
                i++;
                List<Object> l = new ArrayList<>();
                ws();
                if (s.charAt(i) == ']') { i++; return l; }
                while (true) {
                    l.add(value());
                    ws();
                    if (s.charAt(i) == ',') { i++; continue; }
                    expect(']');
                    return l;
                }
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String num = s.substring(start, i);
            if (num.isEmpty()) throw new IllegalArgumentException("Unexpected '" + c + "' at " + start);
            if (num.contains(".") || num.contains("e") || num.contains("E")) return Double.parseDouble(num);
            long l = Long.parseLong(num);
            return l == (int) l ? (Object) (int) l : (Object) l;
        }

        void expect(char c) {
            if (i >= s.length() || s.charAt(i) != c) throw new IllegalArgumentException("Expected '" + c + "' at " + i);
            i++;
        }

        String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') return sb.toString();
                if (c != '\\') { sb.append(c); continue; }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n' -> sb.append('\n');
                    case 't' -> sb.append('\t');
                    case 'r' -> sb.append('\r');
                    case 'b' -> sb.append('\b');
                    case 'f' -> sb.append('\f');
                    case 'u' -> { sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                    default -> sb.append(e);
                }
            }
        }
    }
}
