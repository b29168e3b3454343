package com.eltetro.soul;

import net.minecraft.world.item.ItemStack;

/**
 * Star-map progression: permanent upgrades on a bound soul.
 *
 * <p>The eight nodes are packed 3 bits apiece into an int: rank 0-7, so
 * each node's cap (3-5) fits with headroom. Effects are pure functions of
 * the rank.
 */
public final class Constellation {

    private Constellation() {}

    public enum Node {
        SWIFT("Swift Recovery", "-4% ability cooldown / rank", 5),
        POWER("Soul Power", "+4% ultimate damage / rank", 5),
        WARD("Hardened Soul", "-10% Soul Strain cooldown penalty / rank", 3),
        LEARN("Avid Learner", "+5% Soul XP from kills / rank", 5),
        VESSEL("Deep Vessel", "+40 Soul Ember capacity / rank", 3),
        WINDOW("Lingering Might", "+15% milestone strike window / rank", 4),
        REFUND("Second Wind", "+5% Awakened kill cooldown refund / rank", 3),
        GUARD("Warded Spirit", "-15% incoming Soul Mark bonus / rank", 4);

        public final String title;
        public final String desc;
        public final int maxRank;

        Node(String title, String desc, int maxRank) {
            this.title = title;
            this.desc = desc;
            this.maxRank = maxRank;
        }
    }

    public static final Node[] NODES = Node.values();

    /**
     * Three bits give ranks 0-7, so every maxRank (3-5) fits; a cap above 7 would spill into the
     * next node's bits.
     */
    private static final int BITS = 3;
    private static final int MASK = (1 << BITS) - 1;

    public static int rank(int packed, Node n) {
        // Node ordinal sets the bit offset, so reordering or inserting Node constants reinterprets
        // every stored packed value.
        return (packed >>> (n.ordinal() * BITS)) & MASK;
    }

    public static int withRank(int packed, Node n, int rank) {
        // Clamps rank to 0..maxRank before packing, so out-of-range input never corrupts
        // neighbouring nodes.
        rank = Math.max(0, Math.min(n.maxRank, rank));
        int shift = n.ordinal() * BITS;
        // Clears only this node's three bits, then ORs in the new rank; other nodes are untouched.
        return (packed & ~(MASK << shift)) | (rank << shift);
    }

    /**
     * Total ranks across all nodes, e.g. SWIFT 2 and VESSEL 3 give 5.
     */
    public static int spent(int packed) {
        int s = 0;
        for (Node n : NODES) s += rank(packed, n);
        return s;
    }

    // ---- Effects (pure functions of the packed rank) ----------------------

    /** Multiplier on the ability cooldown (floored at 50%). */
    public static double cooldownMult(int packed) {
        // The floor is never reached within SWIFT's cap: rank 5 gives 0.80.
        return Math.max(0.5, 1.0 - 0.04 * rank(packed, Node.SWIFT));
    }

    /** Multiplier on ultimate damage. */
    public static double ultDamageMult(int packed) {
        return 1.0 + 0.04 * rank(packed, Node.POWER);
    }

    /** Multiplier on the Soul Strain cooldown penalty (floored at 0). */
    public static double strainRelief(int packed) {
        // At WARD's cap of 3 this is 0.70, so the floor does not apply.
        return Math.max(0.0, 1.0 - 0.10 * rank(packed, Node.WARD));
    }

    /** Multiplier on Soul XP gained. */
    public static double xpGainMult(int packed) {
        return 1.0 + 0.05 * rank(packed, Node.LEARN);
    }

    /** Extra Soul Ember capacity. */
    public static int emberCapacityBonus(int packed) {
        return 40 * rank(packed, Node.VESSEL);
    }

    /** Multiplier on the milestone strike window. */
    public static double strikeWindowMult(int packed) {
        return 1.0 + 0.15 * rank(packed, Node.WINDOW);
    }

    /** Extra fraction of the Awakened kill cooldown refunded. */
    public static double killRefundBonus(int packed) {
        return 0.05 * rank(packed, Node.REFUND);
    }

    /** Multiplier on the incoming Soul Mark bonus (floored at 0). */
    public static double markTakenMult(int packed) {
        // At GUARD's cap of 4 this is 0.40.
        return Math.max(0.0, 1.0 - 0.15 * rank(packed, Node.GUARD));
    }

    /** Packed constellation of a bound soul, or 0 if it has no binding data. */
    public static int packed(ItemStack soul) {
        SoulBindingData d = SoulItem.data(soul);
        return d == null ? 0 : d.constellation();
    }
}
