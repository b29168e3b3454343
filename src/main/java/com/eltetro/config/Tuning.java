/*
 * Fixed balance numbers for item abilities, grouped by item prefix: damage amounts as doubles,
 * plus counts, radii, tick lengths and one millisecond duration. Every field is a static final
 * primitive initialised with a literal, so each is a compile-time constant that Java copies into
 * any class reading it. After changing a value, those classes must be recompiled too, or they keep
 * the old number. Unlike the SoulboundConfig entries, none of these can change at run time or
 * through a preset. Nothing here checks ranges, so any rule against zero or negative values has to
 * live in the code that reads them.
 */
package com.eltetro.config;

public final class Tuning {
	// WEAPONS
	public static final double DSWORD_PRECISION_STRIKE = 6.5;
	public static final double DSWORD_PHANTOM_SLASH = 12.5;
	public static final double DSWORD_HEARTPIERCER_FALLBACK = 6.0;
	public static final double NSWORD_HEAVY_SLASH = 13.5;
	public static final double NSWORD_GUARD_BREAK = 9.0;
	public static final double NSWORD_EXECUTIONER_FALLBACK = 6.0;
	public static final double ISWORD_WEAK_SPOT = 7.0;

	public static final double DAXE_CLEAVE = 9.0;
	public static final double DAXE_ARMOR_CRACK = 6.0;
	public static final double DAXE_SKULL_SPLIT = 10.5;
	public static final double NAXE_REND = 6.5;
	public static final double NAXE_EARTH_SPLIT = 3.5;

	public static final double BOW_POWER_SHOT = 13.5;
	public static final double BOW_PIN_DOWN = 5.5;
	public static final double BOW_DOUBLE_SHOT = 5.5;
	/**
	 * Number of arrows fired by one Double Shot, each dealing BOW_DOUBLE_SHOT damage.
	 */
	public static final int BOW_DOUBLE_SHOT_COUNT = 8;
	public static final double XBOW_PIERCE_BOLT = 10.0;
	public static final double XBOW_BURST_BOLT = 3.5;
	public static final double XBOW_BURST_BOLT_AOE = 6.5;
	public static final double XBOW_CRIPPLING_SHOT = 6.0;

	public static final double TRIDENT_AQUA_DASH = 4.5;
	public static final double TRIDENT_SHOCK_TIP = 9.0;
	public static final double TRIDENT_SHOCK_CHAIN = 3.0;

	/**
	 * Read as one damage-over-time group: if each of the 4 pulses deals 1.8, the total is 7.2.
	 */
	public static final double HOE_NATURES_GRASP_TICK = 1.8;
	public static final int HOE_NATURES_GRASP_TICKS = 4;
	public static final int HOE_NATURES_GRASP_INTERVAL = 20;
	public static final double SHOVEL_SAND_BLAST = 4.5;

	public static final double SHIELD_BASH = 6.5;
	/**
	 * Fraction of the warded attacker's damage that the ward takes away. It lasts for
	 * SHIELD_WARD_DURATION_MS, which is measured in wall-clock milliseconds, not ticks.
	 */
	public static final double SHIELD_WARD_REDUCTION = 0.60;
	/**
	 * 8000 ms is 8 seconds; the L suffix makes the literal a long.
	 */
	public static final long SHIELD_WARD_DURATION_MS = 8000L;
	public static final int SHIELD_BASH_DISTANCE = 5;

	public static final double LEGGINGS_SHADOW_STEP = 4.5;
	public static final double LEGGINGS_DASH = 5.0;
	public static final double BOOTS_SHOCK_STEP = 5.0;

	public static final double MACE_SKY_SMASH = 9.5;
	public static final double MACE_METEOR_DROP = 11.0;
	public static final double MACE_SEISMIC_SLAM = 8.0;
	public static final double MACE_SMASH_RADIUS = 3.6;
	public static final double MACE_SEISMIC_RADIUS = 4.5;

	public static final double ROD_REEL_IN = 4.0;
	public static final double ROD_TIDAL_CAST = 4.0;
	public static final double ROD_TIDAL_RADIUS = 4.5;
	public static final double ROD_GRAPPLE_PULL_VELOCITY = 2.0;
	public static final double ROD_GRAPPLE_LAUNCH_VELOCITY = 2.2;

	public static final double ELYTRA_NOSE_DIVE = 8.0;
	public static final double ELYTRA_DIVE_RADIUS = 3.2;

	/**
	 * The same shape as the hoe group: 5 pulses of 1.5 would total 7.5.
	 */
	public static final double BOOK_INSCRIBE_DOOM_TICK = 1.5;
	public static final int BOOK_INSCRIBE_DOOM_TICKS = 5;
	public static final int BOOK_INSCRIBE_DOOM_INTERVAL = 20;
	/**
	 * At the standard 20 server ticks per second, 100 ticks is 5 seconds.
	 */
	public static final int BOOK_GAZE_MAX_TICKS = 100;
	public static final double BOOK_GAZE_RANGE = 10.0;
	// Cone angle for the Gaze lock, in degrees.
	public static final double BOOK_GAZE_CONE_DEGREES = 20.0;

	public static final double SHEARS_FLEECE_STRIP = 5.0;

	public static final double FS_IGNITE = 6.0;
	public static final double FS_WILDFIRE = 5.5;
	public static final double FS_BACKDRAFT = 4.0;
	/**
	 * At 20 ticks per second, the fire lengths here come to 5 s for Ignite, 4 s for Wildfire and 2
	 * s for Backdraft.
	 */
	public static final int FS_IGNITE_FIRE_TICKS = 100;
	public static final int FS_WILDFIRE_FIRE_TICKS = 80;
	public static final double FS_BACKDRAFT_RADIUS = 3.5;
	public static final int FS_BACKDRAFT_FIRE_TICKS = 40;

	public static final int PICK_ORE_REVEAL_RADIUS = 6;

	public static final double SPYGLASS_TRUE_SIGHT_RADIUS = 24.0;
	public static final double COMPASS_PATH_SHIFT_MAX_RANGE = 20.0;

	/**
	 * The private constructor keeps the class from being instantiated outside itself; it exists
	 * only to hold constants.
	 */
	private Tuning() {
	}
}
