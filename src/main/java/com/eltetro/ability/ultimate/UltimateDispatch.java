package com.eltetro.ability.ultimate;

import com.eltetro.soul.SoulItemType;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/** Thin facade that builds a {@link UltimateCtx} and routes to the ultimate registry. */
public final class UltimateDispatch {
    private UltimateDispatch() {}

    public static void execute(ServerPlayer p, ItemStack soul, SoulItemType type, int variant) {
        if (type == null) return;
        // Variant is clamped to 0..2, so any out-of-range value still maps to a valid ultimate.
        Ultimates.cast(new UltimateCtx(p, soul, type), Math.max(0, Math.min(2, variant)));
    }
}
