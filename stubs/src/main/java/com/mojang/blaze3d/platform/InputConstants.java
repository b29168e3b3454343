// Stand-in for com.mojang.blaze3d.platform.InputConstants, which this project cannot fetch.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

public class InputConstants {
    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(-1);

    public static Key getKey(int keyCode, int scanCode) {
        return keyCode == -1 ? Type.SCANCODE.getOrCreate(scanCode) : Type.KEYSYM.getOrCreate(keyCode);
    }

    public enum Type {
        KEYSYM("key.keyboard"), SCANCODE("scancode"), MOUSE("key.mouse");

        private final String defaultPrefix;
        private final Map<Integer, Key> map = new HashMap<>();

        Type(String defaultPrefix) { this.defaultPrefix = defaultPrefix; }

        public synchronized Key getOrCreate(int keyCode) {
            return map.computeIfAbsent(keyCode, c -> new Key(defaultPrefix + "." + c, this, c));
        }
    }

    public static final class Key {
        private final String name;
        private final Type type;
        private final int value;

        Key(String name, Type type, int value) { this.name = name; this.type = type; this.value = value; }

        public Type getType() { return type; }
        public int getValue() { return value; }
        public String getName() { return name; }
        @Override public String toString() { return name; }
    }
}
