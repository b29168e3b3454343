// Stand-in for com.mojang.blaze3d.platform.InputConstants, which this project cannot fetch.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type { KEYSYM, SCANCODE, MOUSE }
}
