/*
 * Entry point for a minor cast: it clamps the soul's passive choice and hands the cast to Minors.
 */
package com.eltetro.ability.minor;

import com.eltetro.soul.SoulItem;
import com.eltetro.soul.SoulItemType;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class MinorDispatch {
    private MinorDispatch() {}

    public static void execute(ServerPlayer p, ItemStack soul, SoulItemType type) {
        if (type == null) return;
        // The clamp keeps pick in 0..2 whatever value is stored, so a stored 5 becomes 2 and -1
        // becomes 0.
        Minors.cast(p, soul, type, Math.max(0, Math.min(2, SoulItem.passive(soul))));
    }
}
