// Stand-in for net.minecraft.locale.Language: en_us from the mod's lang file, vanilla names derived from their ids.
package net.minecraft.locale;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Language {
    private static final String[] MOD_LANG_FILES = { "/assets/eltetro/lang/en_us.json" };
    private static final Map<String, String> VANILLA = Map.of("container.inventory", "Inventory");
    private static Language instance;
    private final Map<String, String> table = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    private Language() {
        table.putAll(VANILLA);
        for (String res : MOD_LANG_FILES) {
            try (InputStream in = Language.class.getResourceAsStream(res)) {
                String json = null;
                if (in != null) json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                else {
                    Path p = Path.of("src/main/resources" + res);
                    if (Files.exists(p)) json = Files.readString(p);
                }
                if (json != null) parseFlatJson(json, table);
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read " + res, e);
            }
        }
    }

    public String getOrDefault(String key) { return getOrDefault(key, key); }

    public String getOrDefault(String key, String fallback) {
        String v = table.get(key);
        if (v != null) return v;
        String derived = derive(key);
        return derived != null ? derived : fallback;
    }

    public boolean has(String key) { return table.containsKey(key) || derive(key) != null; }

    /** item.minecraft.diamond_sword -> "Diamond Sword" (any "<kind>.minecraft.<path>" key). */
    private static String derive(String key) {
        String[] parts = key.split("\\.");
        if (parts.length != 3 || !parts[1].equals("minecraft")) return null;
        StringBuilder sb = new StringBuilder();
        for (String w : parts[2].split("_")) {
            if (w.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(w.substring(0, 1).toUpperCase(Locale.ROOT)).append(w.substring(1));
        }
        return sb.toString();
    }

    /** Parses a flat {"key": "value", ...} JSON object with string values. */
    static void parseFlatJson(String s, Map<String, String> out) {
        int[] pos = { 0 };
        skipWs(s, pos);
        expect(s, pos, '{');
        skipWs(s, pos);
        if (s.charAt(pos[0]) == '}') return;
        while (true) {
            skipWs(s, pos);
            String k = readString(s, pos);
            skipWs(s, pos);
            expect(s, pos, ':');
            skipWs(s, pos);
            String v = readString(s, pos);
            out.put(k, v);
            skipWs(s, pos);
            char c = s.charAt(pos[0]++);
            if (c == '}') return;
            if (c != ',') throw new IllegalArgumentException("Bad lang JSON at " + pos[0]);
        }
    }

    private static void skipWs(String s, int[] pos) { while (pos[0] < s.length() && Character.isWhitespace(s.charAt(pos[0]))) pos[0]++; }

    private static void expect(String s, int[] pos, char c) {
        if (s.charAt(pos[0]++) != c) throw new IllegalArgumentException("Expected '" + c + "' in lang JSON at " + pos[0]);
    }

    private static String readString(String s, int[] pos) {
        expect(s, pos, '"');
        StringBuilder sb = new StringBuilder();
        while (true) {
            char c = s.charAt(pos[0]++);
            if (c == '"') return sb.toString();
            if (c != '\\') { sb.append(c); continue; }
            char e = s.charAt(pos[0]++);
            switch (e) {
                case 'n' -> sb.append('\n');
                case 't' -> sb.append('\t');
                case 'r' -> sb.append('\r');
                case 'b' -> sb.append('\b');
                case 'f' -> sb.append('\f');
                case 'u' -> { sb.append((char) Integer.parseInt(s.substring(pos[0], pos[0] + 4), 16)); pos[0] += 4; }
                default -> sb.append(e);
            }
        }
    }
}
