package com.eltetro.advancement;

import com.eltetro.SBRef;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.server.level.ServerPlayer;

/**
 * Grants a mod advancement from code by awarding its "code" criterion.
 * Safe to call for missing ids.
 */
public final class SoulAdvancements {
    public static final String CRIT = "code";

    private SoulAdvancements() {
    }

    /**
     * The advancement must define a criterion named "code" for this award to count; a null player,
     * a player with no server, or an unknown id all return without granting.
     */
    public static void grant(ServerPlayer player, String path) {
        if (player == null || player.getServer() == null) return;
        // SBRef.id qualifies the path, so callers pass only the bare advancement path.
        AdvancementHolder adv = player.getServer().getAdvancements().get(SBRef.id(path));
        if (adv != null) player.getAdvancements().award(adv, CRIT);
    }
}
