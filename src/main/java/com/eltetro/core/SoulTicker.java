/*
 * Drives the per-tick server work. On every tick it advances SBScheduler and, while anything is
 * rooted, applies root motion to each rooted living entity in all levels. Every
 * FX_AURA_PERIOD_TICKS ticks it refreshes each player's passive attributes from their soul item,
 * ticks the curse and scouting, and grants the trinketeer advancement to players wearing a
 * trinket. Stopping the server empties the scheduler.
 */
package com.eltetro.core;

import com.eltetro.ability.AbilityManager;
import com.eltetro.ability.EffectState;
import com.eltetro.ability.PassiveAttributes;
import com.eltetro.advancement.SoulAdvancements;
import com.eltetro.config.SoulboundConfig;
import com.eltetro.curse.CursedPath;
import com.eltetro.trinket.Trinkets;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "eltetro")
public final class SoulTicker {
	private SoulTicker() {
	}

	@SubscribeEvent
	public static void onServerStopped(ServerStoppedEvent event) {
		SBScheduler.clearAll();
	}

	@SubscribeEvent
	public static void onServerTick(ServerTickEvent.Post event) {
		MinecraftServer server = event.getServer();
		long tick = server.getTickCount();

		SBScheduler.tick();

		// The anyRooted check skips scanning every entity in every level on ticks when nothing is
		// rooted.
		if (EffectState.anyRooted()) {
			for (ServerLevel level : server.getAllLevels()) {
				for (Entity e : level.getAllEntities()) {
					if (e instanceof LivingEntity le && EffectState.isRooted(le))
						EffectState.applyRootMotion(le);
				}
			}
		}

		// Clamped to at least 1, so a config value of 0 or below cannot cause a modulo by zero.
		// With a value of 10, the player work runs only on ticks divisible by 10.
		int period = Math.max(1, SoulboundConfig.FX_AURA_PERIOD_TICKS.get());
		if (tick % period != 0)
			return;
		for (ServerPlayer p : server.getPlayerList().getPlayers()) {
			ItemStack soul = AbilityManager.findSoulItem(p);
			// With no soul item found, clear is called in place of apply, so attributes from a
			// previous apply are not simply left as they were.
			if (!soul.isEmpty())
				PassiveAttributes.apply(p, soul);
			else
				PassiveAttributes.clear(p);
			CursedPath.tick(p);
			AbilityManager.scoutTick(p);
			if (Trinkets.anyWorn(p))
				SoulAdvancements.grant(p, "trinketeer");
		}
	}
}
