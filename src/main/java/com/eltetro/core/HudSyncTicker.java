/*
 * Every fifth server tick, sends each online player a snapshot of their soul-item HUD state. The
 * snapshot carries tier colour, prestige, the readiness of the "minor" and "ultimate" cooldowns,
 * pact partner name and nearness, strain stacks, milestone tier, curse level and flare, and
 * unspent constellation stars. Players without a soul item get the shared NO_SOUL packet instead
 * of a computed one.
 */
package com.eltetro.core;

import com.eltetro.ability.AbilityManager;
import com.eltetro.ability.Cooldowns;
import com.eltetro.ability.Milestone;
import com.eltetro.curse.CursedPath;
import com.eltetro.fx.SoulFx;
import com.eltetro.net.S2CHudSync;
import com.eltetro.net.SBNetwork;
import com.eltetro.pact.SoulPact;
import com.eltetro.soul.Constellation;
import com.eltetro.soul.SoulItem;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "eltetro")
public final class HudSyncTicker {
	private HudSyncTicker() {
	}

	/**
	 * Built once and reused; its arguments line up positionally with the live packet below. The
	 * first flag is false, the colour is white, both cooldowns read ready with fraction 1.0, the
	 * partner name is empty, and every count is zero.
	 */
	private static final S2CHudSync NO_SOUL = new S2CHudSync(false, 0xFFFFFF, 0, true, 0, 1.0f, true, 0, 1.0f, "",
			false, 0, 0, 0, false, 0);

	@SubscribeEvent
	public static void onServerTick(ServerTickEvent.Post event) {
		MinecraftServer server = event.getServer();
		// At the standard 20 ticks per second, this limits the sync to 4 times a second.
		if (server.getTickCount() % 5 != 0)
			return;
		for (ServerPlayer p : server.getPlayerList().getPlayers()) {
			ItemStack soul = AbilityManager.findSoulItem(p);
			if (soul.isEmpty()) {
				SBNetwork.toClient(p, NO_SOUL);
				continue;
			}
			UUID id = p.getUUID();
			UUID mateId = SoulPact.partnerId(p);
			ServerPlayer mate = SoulPact.mutualPartner(p);
			// There are three cases: no pact id gives "", a mutual partner who is online gives
			// that player's name, and an id whose mutualPartner is null shows "…".
			String partnerName = mateId == null ? "" : (mate != null ? mate.getGameProfile().getName() : "…");
			boolean partnerNear = mate != null && SoulPact.near(p, mate);
			int curseLvl = CursedPath.level(p);
			// Free constellation stars: prestige minus stars already spent.
			int freeStars = Math.max(0,
					SoulItem.prestige(soul) - Constellation.spent(SoulItem.constellation(soul)));
			// Remaining milliseconds are rounded up to whole seconds, so 1200 ms shows as 2 and
			// only 0 ms shows as 0. The curse flare is reported only when the curse level is above
			// 0.
			SBNetwork.toClient(p,
					new S2CHudSync(true, SoulFx.tierColorRgb(SoulItem.tier(soul)), SoulItem.prestige(soul),
							Cooldowns.ready(id, "minor"),
							(int) Math.ceil(Cooldowns.remainingMillis(id, "minor") / 1000.0),
							Cooldowns.fractionReady(id, "minor"), Cooldowns.ready(id, "ultimate"),
							(int) Math.ceil(Cooldowns.remainingMillis(id, "ultimate") / 1000.0),
							Cooldowns.fractionReady(id, "ultimate"), partnerName, partnerNear,
							AbilityManager.currentStrainStacks(p), Milestone.tier(SoulItem.level(soul)),
							curseLvl, curseLvl > 0 && CursedPath.flaring(), freeStars));
		}
	}
}
