/*
 * Overwrites a group of SoulboundConfig values with one of four named presets. DEFAULT restores
 * every value listed in TOUCHED to its spec default. The other three presets set only their own
 * subset and leave every other value as it was. So the outcome of a preset depends on what was
 * applied before it, and calling apply(DEFAULT) first gives a preset a known base.
 */
package com.eltetro.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class SoulboundPresets {
	private SoulboundPresets() {
	}

	public enum Preset {
		DEFAULT, CASUAL, HARDCORE, NO_PVP
	}

	/**
	 * Every value that any preset writes is listed here, which is what lets DEFAULT undo all of
	 * them. A value added to a preset must also be added here, or DEFAULT will not restore it.
	 */
	private static final net.neoforged.neoforge.common.ModConfigSpec.ConfigValue<?>[] TOUCHED = {
			SoulboundConfig.STRAIN_MAX_STACKS, SoulboundConfig.STRAIN_CD_PENALTY, SoulboundConfig.STRAIN_DMG_PENALTY,
			SoulboundConfig.STRAIN_WINDOW_SECONDS, SoulboundConfig.BIND_COMMON, SoulboundConfig.BIND_RARE,
			SoulboundConfig.BIND_LEGENDARY, SoulboundConfig.BIND_MYTHICAL, SoulboundConfig.SHARD_ENABLED,
			SoulboundConfig.SHARD_XP_FRACTION, SoulboundConfig.XP_KILL, SoulboundConfig.DROP_BOUND_ITEM,
			SoulboundConfig.THEFT_ENABLED, SoulboundConfig.CURSE_VS_SOULBOUND_DMG_BONUS,
			SoulboundConfig.CURSE_VS_SOULBOUND_DMG_VULN, };

	public static void apply(Preset preset) {
		switch (preset) {
			case DEFAULT -> resetAll();

			// CASUAL does not touch SHARD_ENABLED or the two curse values. Applied right after
			// HARDCORE, for example, it leaves shards enabled.
			case CASUAL -> {
				SoulboundConfig.STRAIN_MAX_STACKS.set(2);
				SoulboundConfig.STRAIN_CD_PENALTY.set(0.08);
				SoulboundConfig.STRAIN_DMG_PENALTY.set(0.04);
				SoulboundConfig.STRAIN_WINDOW_SECONDS.set(180);

				SoulboundConfig.BIND_COMMON.set(180);
				SoulboundConfig.BIND_RARE.set(360);
				SoulboundConfig.BIND_LEGENDARY.set(540);
				SoulboundConfig.BIND_MYTHICAL.set(720);

				SoulboundConfig.SHARD_XP_FRACTION.set(0.08);
				SoulboundConfig.XP_KILL.set(5);

				SoulboundConfig.DROP_BOUND_ITEM.set(false);
				SoulboundConfig.THEFT_ENABLED.set(false);
			}

			case HARDCORE -> {
				SoulboundConfig.STRAIN_MAX_STACKS.set(5);
				SoulboundConfig.STRAIN_CD_PENALTY.set(0.22);
				SoulboundConfig.STRAIN_DMG_PENALTY.set(0.12);
				SoulboundConfig.STRAIN_WINDOW_SECONDS.set(600);

				SoulboundConfig.BIND_COMMON.set(420);
				SoulboundConfig.BIND_RARE.set(840);
				SoulboundConfig.BIND_LEGENDARY.set(1200);
				SoulboundConfig.BIND_MYTHICAL.set(1500);

				SoulboundConfig.SHARD_ENABLED.set(true);
				SoulboundConfig.SHARD_XP_FRACTION.set(0.30);

				SoulboundConfig.DROP_BOUND_ITEM.set(true);
				SoulboundConfig.THEFT_ENABLED.set(true);
			}

			// NO_PVP writes six values and leaves the bind times, the strain stacks, the strain
			// cooldown, the strain window and the shard XP fraction as they were.
			case NO_PVP -> {
				SoulboundConfig.SHARD_ENABLED.set(false);
				SoulboundConfig.THEFT_ENABLED.set(false);

				SoulboundConfig.CURSE_VS_SOULBOUND_DMG_BONUS.set(0.0);
				SoulboundConfig.CURSE_VS_SOULBOUND_DMG_VULN.set(0.0);

				SoulboundConfig.DROP_BOUND_ITEM.set(false);

				SoulboundConfig.STRAIN_DMG_PENALTY.set(0.04);
			}
		}
	}

	private static void resetAll() {
		for (var v : TOUCHED) {
			resetOne(v);
		}
	}

	/**
	 * The raw type lets getDefault's result be passed back into set on a wildcard ConfigValue,
	 * which the compiler would otherwise reject.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void resetOne(net.neoforged.neoforge.common.ModConfigSpec.ConfigValue v) {
		v.set(v.getDefault());
	}
}
