/*
 * Maps each supported vanilla item to its soul profile: a category plus two fixed arrays of named
 * abilities, passives and ultimates, built from flat name/description lists by abilities(). Each
 * constant passes six strings per list, so every type offers exactly three passives and three
 * ultimates, addressed by index 0 to 2. Lookup goes through of(), which scans the constants for
 * the exact Item instance. SoulItem.refreshDisplay indexes passives and ultimates with the numbers
 * stored in the binding data, and writes no ability lines when of() returns null.
 */
package com.eltetro.soul;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

/**
 * The set of items that can carry a soul, with the data design for each one:
 * 3 passive abilities and 3 ultimate abilities, each with a name and description.
 */
public enum SoulItemType {
    // ---------------- Weapons ----------------
    DIAMOND_SWORD(Items.DIAMOND_SWORD, Category.WEAPON,
            abilities("Precision Edge", "+damage from focused strikes",
                      "Duelist's Grace", "+attack speed",
                      "Lightfoot", "+movement speed"),
            abilities("Precision Strike", "A narrow forward thrust that damages everything in a tight cone.",
                      "Phantom Slash", "Blink behind your target for a double slash; dashes forward if no target.",
                      "Heartpiercer", "A piercing beam strike — an instant execute on low-health targets.")),
    /**
     * Items are matched by identity, not by material family, so a netherite sword needs its own
     * constant; an item with no constant here gets null from of().
     */
    NETHERITE_SWORD(Items.NETHERITE_SWORD, Category.WEAPON,
            abilities("Heavy Grip", "+knockback resistance",
                      "Brutal Force", "+attack damage",
                      "Iron Skin", "+armor, reduced damage taken"),
            abilities("Heavy Slash", "A wide slash that hits every enemy in front of you hard.",
                      "Guard Break", "Disables the target's shield and cracks their armor.",
                      "Executioner", "A blade descends from above — an instant execute on low-health targets.")),
    /**
     * The position in each list is the stored index: for this type a passive index of 1 means
     * "Opportunist" and an ultimate index of 0 means "Parry", so reordering entries changes what
     * already bound stacks display.
     */
    IRON_SWORD(Items.IRON_SWORD, Category.WEAPON,
            abilities("Swift Edge", "+attack speed",
                      "Opportunist", "20% chance for +20% damage on hit",
                      "Light Guard", "+armor, reduced damage taken"),
            abilities("Parry", "Fully negates and reflects the next hit against you.",
                      "Riposte", "For a few seconds, reflect a portion of damage you take back at the attacker.",
                      "Weak Spot", "A precise beam strike that weakens and slows your target.")),
    DIAMOND_AXE(Items.DIAMOND_AXE, Category.WEAPON,
            abilities("Momentum", "+damage while sprinting",
                      "Breaker's Instinct", "+attack speed",
                      "Heavy Hands", "+attack damage"),
            abilities("Cleave", "A wide slash that hits every enemy in front of you.",
                      "Armor Crack", "Cracks your target's armor and deals damage.",
                      "Skull Split", "A vertical strike descends onto your target for heavy damage.")),
    /**
     * Names repeat across types ("Grounded" here and on LEGGINGS, "Lightfoot" on the diamond sword
     * and on boots), so an ability is identified by its type plus index, never by name alone.
     */
    NETHERITE_AXE(Items.NETHERITE_AXE, Category.WEAPON,
            abilities("Grounded", "+knockback resistance",
                      "Berserker", "+attack damage",
                      "Crusher", "15% chance to stagger a struck enemy with Slowness"),
            abilities("Rend", "Tears into your target's armor and deals heavy single-target damage.",
                      "Breaker", "Disables the target's shield and slows them.",
                      "Earth Split", "A line of small ground-slams travels forward from you.")),
    BOW(Items.BOW, Category.WEAPON,
            abilities("Quick Draw", "+attack speed",
                      "Eagle Eye", "+attack damage",
                      "Light String", "+movement speed"),
            abilities("Power Shot", "One heavily-charged arrow, faster and harder-hitting than normal.",
                      "Pin Down", "One arrow that roots whatever it hits in place.",
                      "Double Shot", "A real fan of arrows fired in a spread — each flies and hits independently.")),
    CROSSBOW(Items.CROSSBOW, Category.WEAPON,
            abilities("Steady Aim", "+attack speed",
                      "Quick Load", "+attack damage",
                      "Bolt Focus", "+movement speed"),
            abilities("Pierce Bolt", "One bolt with heavy pierce — punches through everyone in a line.",
                      "Burst Bolt", "One bolt that explodes into a small blast on impact.",
                      "Crippling Shot", "One bolt that heavily slows and weakens whatever it hits.")),
    TRIDENT(Items.TRIDENT, Category.WEAPON,
            abilities("Aqua Affinity", "+movement speed",
                      "Stormcaller", "+attack damage",
                      "Tideborn", "+knockback resistance"),
            abilities("Aqua Dash", "A forward dash that damages everything you pass through.",
                      "Shock Tip", "Strikes your target with lightning and chains to nearby enemies.",
                      "Tide Pull", "Pulls every nearby enemy toward you.")),

    // ---------------- Tools ----------------
    DIAMOND_PICKAXE(Items.DIAMOND_PICKAXE, Category.OTHER,
            abilities("Miner's Focus", "+attack speed",
                      "Ore Sense", "+movement speed",
                      "Sturdy Grip", "+knockback resistance"),
            abilities("Pulse Mine", "Breaks a small radius of blocks where you're looking.",
                      "Vein Burst", "Breaks a larger radius of blocks where you're looking.",
                      "Tunnel Jet", "A forward dash that breaks blocks in your path.")),
    /**
     * Pickaxes are split by material, each with its own ability set, unlike the shovel and hoe
     * below.
     */
    IRON_PICKAXE(Items.IRON_PICKAXE, Category.OTHER,
            abilities("Quick Mine", "+attack speed",
                      "Chip", "+attack damage",
                      "Stable Swing", "+knockback resistance"),
            abilities("Burst Mine", "Breaks a 3×3 patch beneath you and grants Haste.",
                      "Ore Reveal", "Highlights every nearby ore block with particles for a few seconds.",
                      "Stone Split", "Carves a straight tunnel forward without moving you.")),
    /**
     * Only the iron shovel is bound to this constant; other shovel materials get null from of()
     * and so carry no ability lines in their lore.
     */
    SHOVEL(Items.IRON_SHOVEL, Category.OTHER,
            abilities("Lightweight", "+movement speed",
                      "Soft Step", "+knockback resistance",
                      "Sandrunner", "+attack speed"),
            abilities("Dust Kick", "Blinds your target at close range.",
                      "Burrow", "Teleports you 2 blocks down, if the space below is safe.",
                      "Sand Blast", "A small area damage pulse centered on you.")),
    /**
     * Same rule as SHOVEL: only Items.IRON_HOE resolves to HOE.
     */
    HOE(Items.IRON_HOE, Category.OTHER,
            abilities("Bloom Aura", "+movement speed",
                      "Reap", "+attack damage",
                      "Fertile Touch", "+armor"),
            abilities("Root Snare", "Roots your target in place with heavy slowness.",
                      "Vine Burst", "Roots and slows every enemy near your target.",
                      "Nature's Grasp", "Roots your target and ticks thorn damage over time.")),

    // ---------------- Armor ----------------
    HELMET(Items.DIAMOND_HELMET, Category.ARMOR,
            abilities("Clear Mind", "Immune to Blindness",
                      "Battle Vision", "+knockback resistance",
                      "Focus Breath", "Water Breathing while worn"),
            abilities("Insight", "Reveals every nearby enemy player.",
                      "Mind Guard", "A short parry window plus a resistance boost.",
                      "Third Eye", "A bigger, longer Insight, plus Night Vision.")),
    /**
     * Armor entries name the diamond pieces only; chestplates, helmets, leggings and boots of
     * other materials don't resolve to any type.
     */
    CHESTPLATE(Items.DIAMOND_CHESTPLATE, Category.ARMOR,
            abilities("Iron Will", "+armor",
                      "Steadfast", "+knockback resistance",
                      "Guardian's Heart", "+2 max health"),
            abilities("Guard Pulse", "A shockwave that pushes every nearby enemy away.",
                      "Shield Wall", "A parry window plus a strong resistance boost.",
                      "Reflective Guard", "Reflect a portion of damage taken back at attackers for a few seconds.")),
    LEGGINGS(Items.DIAMOND_LEGGINGS, Category.ARMOR,
            abilities("Grounded", "+movement speed",
                      "Sprint Burst", "+attack speed",
                      "Silent Runner", "+knockback resistance"),
            abilities("Shadow Step", "Blink behind your target and hit them; a long hop if no target.",
                      "Momentum", "A temporary speed buff plus a forward burst.",
                      "Dash", "An instant charge forward that damages everything in your path.")),
    BOOTS(Items.DIAMOND_BOOTS, Category.ARMOR,
            abilities("Quick Step", "+movement speed",
                      "Feather Step", "+attack speed",
                      "Lightfoot", "+knockback resistance"),
            abilities("Double Jump", "A strong upward-forward launch.",
                      "Feather Dash", "A forward burst with Slow Falling.",
                      "Shock Step", "A short teleport dash that leaves a shockwave behind.")),
    /**
     * SHIELD is ARMOR, so isArmor() is true for it even though it is held rather than worn.
     */
    SHIELD(Items.SHIELD, Category.ARMOR,
            abilities("Guard Stance", "+armor while blocking",
                      "Bulwark", "+knockback resistance",
                      "Aegis", "+armor"),
            abilities("Shield Bash", "Charges you forward, damaging and knocking back everything you hit.",
                      "Soul Block", "A flat damage-reduction window for a few seconds.",
                      "Guardian Mark", "Wards you against one chosen attacker's damage.")),

    // ---------------- Other ----------------
    TOTEM(Items.TOTEM_OF_UNDYING, Category.OTHER,
            abilities("Calm Aura", "+movement speed",
                      "Guardian's Blessing", "+armor",
                      "Soul Spark", "+1 max health"),
            abilities("Warp Revive", "A cheat-death window, then a speed burst.",
                      "Rage Revive", "A cheat-death window, then a strength burst.",
                      "Safe Revive", "The longest cheat-death window, then a resistance buff.")),
    /**
     * OTHER makes both isWeapon() and isArmor() false, which is the case for the tools, torch,
     * compass, totem, spyglass and shears.
     */
    TORCH(Items.TORCH, Category.OTHER,
            abilities("Warmth", "+armor",
                      "Glow Step", "+movement speed",
                      "Reveal", "+attack speed"),
            abilities("Flash", "Blinds every enemy in a cone in front of you.",
                      "Beacon", "Plants a pillar that buffs anyone standing near it.",
                      "Light Burst", "Reveals every nearby enemy and grants Fire Resistance.")),
    COMPASS(Items.COMPASS, Category.OTHER,
            abilities("Direction Sense", "+movement speed",
                      "Focus Path", "+knockback resistance",
                      "Tracker", "Extends your own Scout range"),
            abilities("Hunter's Mark", "Marks a target and draws a particle trail to them.",
                      "Path Shift", "A short, distance-capped blink toward your marked target.",
                      "Pursuit", "A speed buff, and your next hit on the marked target deals bonus damage.")),
    /**
     * Category, not the section heading, decides classification: MACE, FISHING_ROD, BOOK_AND_QUILL
     * and FLINT_AND_STEEL sit under "Other" but are WEAPON, so isWeapon() returns true for them.
     */
    MACE(Items.MACE, Category.WEAPON,
            abilities("Gravity Well", "Fall damage halved",
                      "Reinforced Grip", "+attack damage",
                      "Aftershock", "+knockback resistance"),
            abilities("Sky Smash", "Launches you up, then slams an area on landing.",
                      "Meteor Drop", "Teleports you above your target, then dives and slams.",
                      "Seismic Slam", "An immediate ground slam at your current position.")),
    FISHING_ROD(Items.FISHING_ROD, Category.WEAPON,
            abilities("Sea Legs", "+movement speed",
                      "Iron Grip", "+knockback resistance",
                      "Quick Cast", "+attack speed"),
            abilities("Grapple", "Pulls a target toward you, or launches you forward if no target.",
                      "Reel In", "Forcefully yanks your target toward you with damage.",
                      "Tidal Cast", "Pulls every nearby enemy toward you and deals area damage.")),
    SPYGLASS(Items.SPYGLASS, Category.OTHER,
            abilities("Keen Eye", "Extends your own Scout range",
                      "Steady Hands", "+knockback resistance",
                      "Night Eye", "Night Vision while held"),
            abilities("True Sight", "Reveals every enemy player within a large radius.",
                      "Focus Mark", "Guarantees a reveal of your target's ultimate, no range limit.",
                      "Snapshot", "Shows your target's ability cooldown status.")),
    /**
     * Worn in the chest slot but classed as ARMOR like the worn pieces above, so isArmor() is
     * true.
     */
    ELYTRA(Items.ELYTRA, Category.ARMOR,
            abilities("Aerodynamic", "Fall damage reduced 60%",
                      "Updraft", "+speed while gliding",
                      "Reinforced Wings", "+armor"),
            abilities("Sky Dash", "A strong forward momentum burst.",
                      "Nose Dive", "A fast dive that slams an area on landing.",
                      "Second Wind", "Slow Falling and speed for you, plus a pushback pulse.")),
    /**
     * The constant name differs from the item: it maps to Items.WRITABLE_BOOK, the unsigned book
     * and quill, so a signed written book does not resolve here.
     */
    BOOK_AND_QUILL(Items.WRITABLE_BOOK, Category.WEAPON,
            abilities("Keen Intellect", "+attack speed",
                      "Steady Script", "+knockback resistance",
                      "Focused Mind", "+movement speed"),
            abilities("Captive Gaze", "Roots your target in place for as long as you keep staring at them.",
                      "Inscribe Doom", "Writes a curse on your target — damage and weakness over time.",
                      "Turn the Page", "A short vanish: brief speed and invisibility to reposition.")),
    SHEARS(Items.SHEARS, Category.OTHER,
            abilities("Keen Blades", "+attack speed",
                      "Quick Snip", "+movement speed",
                      "Close Cut", "15% chance to shred a struck enemy's armor"),
            abilities("Fleece Strip", "Strips every beneficial effect from enemies in a cone and deals damage.",
                      "Tangle Cut", "Roots your target and heavily slows them.",
                      "Trim", "Clears your own negative effects and grants a burst of speed.")),
    FLINT_AND_STEEL(Items.FLINT_AND_STEEL, Category.WEAPON,
            abilities("Spark", "+attack speed",
                      "Kindling", "+attack damage",
                      "Fireproof", "Fire damage taken halved"),
            abilities("Ignite", "Sets your target ablaze with a lingering burn.",
                      "Wildfire", "A cone of flame that ignites everyone it touches.",
                      "Backdraft", "Fire Resistance plus a fiery blast that burns and knocks back everyone near you."));

    /**
     * The vanilla item this type stands for; of() compares against it with ==, which works because
     * registered items are single shared instances.
     */
    public final Item item;
    public final Category category;
    /**
     * Shared by every stack of this type and indexed directly by stored ability numbers; an index
     * outside 0 to 2 throws ArrayIndexOutOfBoundsException where it is read.
     */
    public final Ability[] passives;
    /**
     * Indexed the same way by the stored ultimate number, with the same 0 to 2 range.
     */
    public final Ability[] ultimates;

    /**
     * Each constant has exactly one category, so a type is never both weapon and armor.
     */
    public enum Category { WEAPON, ARMOR, OTHER }

    /**
     * refreshDisplay shows only the name, after a "Passive:" or "Ultimate:" label; the description
     * travels with it.
     */
    public record Ability(String name, String description) {}

    /**
     * Stores the arrays as given, without copying, so the arrays built by abilities() belong to
     * the constant.
     */
    SoulItemType(Item item, Category category, Ability[] passives, Ability[] ultimates) {
        this.item = item;
        this.category = category;
        this.passives = passives;
        this.ultimates = ultimates;
    }

    public boolean isWeapon() { return category == Category.WEAPON; }
    public boolean isArmor() { return category == Category.ARMOR; }

    /**
     * Linear scan of all constants in declaration order, returning the first whose item is the
     * same instance; since no two constants share an item, the first match is the only one. Null
     * input or an unsupported item returns null, which refreshDisplay treats as "no abilities".
     */
    public static SoulItemType of(Item item) {
        for (SoulItemType t : values()) {
            if (t.item == item) return t;
        }
        return null;
    }

    /**
     * Accepts blocks and other ItemLike values by converting with asItem(); a call with an
     * argument of static type Item picks the more specific overload above instead. A null here
     * returns null before asItem() is reached.
     */
    public static SoulItemType of(ItemLike stackItem) {
        return stackItem == null ? null : of(stackItem.asItem());
    }

    /** Builds abilities from alternating name/description pairs. */
    private static Ability[] abilities(String... pairs) {
        // Integer division drops an unpaired trailing string: six strings give three abilities,
        // and seven would still give three.
        Ability[] out = new Ability[pairs.length / 2];
        for (int i = 0; i < out.length; i++) {
            // For i = 2 this reads pairs[4] as the name and pairs[5] as its description, so names
            // must sit at even positions.
            out[i] = new Ability(pairs[i * 2], pairs[i * 2 + 1]);
        }
        return out;
    }
}
