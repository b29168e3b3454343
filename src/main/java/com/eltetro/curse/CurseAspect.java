package com.eltetro.curse;

/**
 * The aspect a player shapes their curse into. You may be <b>cursed</b> without an
 * aspect ({@link #NONE}); aspects are chosen via {@code /soulbound curse <aspect>}.
 */
public enum CurseAspect {
    NONE("Unshaped", "The raw curse — no aspect chosen."),
    RAVENER("Ravener", "Feral aggression. Nova rips ~50% harder and tears Bleed, but siphons far less. Extra attack damage."),
    WRAITH("Wraith", "The curse turned to smoke. Nova is weaker but blinks you away cloaked and swift, and curse flares never slow you."),
    LEECH("Leech", "A parasite bond. Nova drains life in full and rots wounds with Wither + Hunger; every kill heals double.");

    public final String displayName;
    public final String blurb;

    CurseAspect(String displayName, String blurb) {
        this.displayName = displayName;
        this.blurb = blurb;
    }

    /**
     * Null, blank or unrecognised input all fall back to NONE rather than throwing, so callers
     * never have to handle a missing aspect.
     */
    public static CurseAspect parse(String s) {
        if (s == null) return NONE;
        try {
            // Case-insensitive and trimmed, so " wraith " and "Wraith" both match WRAITH; matching
            // is by constant name, not by displayName.
            return CurseAspect.valueOf(s.trim().toUpperCase(java.util.Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return NONE;
        }
    }
}
