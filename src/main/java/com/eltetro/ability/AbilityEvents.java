package com.eltetro.ability;

import com.eltetro.SBRef;
import com.eltetro.soul.SoulItem;
import com.eltetro.soul.SoulItemType;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Routes right-clicks: a main-hand right-click with the player's own Soul Item
 * casts the MINOR ability, or opens the soul panel while crouching. Items that
 * already use the right button in vanilla (bow, trident, shield, spyglass…)
 * keep their native behaviour.
 */
@EventBusSubscriber(modid = SBRef.MOD_ID)
public final class AbilityEvents {

    private AbilityEvents() {
    }

    private static final Set<SoulItemType> KEEP_VANILLA_USE = EnumSet.of(
            SoulItemType.BOW, SoulItemType.CROSSBOW, SoulItemType.TRIDENT, SoulItemType.FISHING_ROD,
            SoulItemType.SHIELD, SoulItemType.SPYGLASS, SoulItemType.ELYTRA, SoulItemType.BOOK_AND_QUILL);

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        // Only the server-side main-hand event is handled, so one right-click casts at most once.
        if (event.getSide().isClient() || event.getHand() != InteractionHand.MAIN_HAND) return;
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;

        ItemStack held = event.getItemStack();
        // Soul items owned by someone else, and ordinary items, fall through to vanilla use
        // untouched.
        if (!SoulItem.isOwnedBy(held, sp.getUUID())) return;

        SoulItemType type = SoulItemType.of(held.getItem());
        // A null type (item not mapped to a soul type) is not in the vanilla set, so it still
        // casts.
        if (type != null && KEEP_VANILLA_USE.contains(type)) return; // let vanilla use happen

        // Cancelling stops the item's vanilla use from also running alongside the ability.
        event.setCanceled(true);
        if (sp.isShiftKeyDown()) {
            AbilityManager.openPanel(sp);
        } else {
            AbilityManager.triggerMinor(sp);
        }
    }
}
