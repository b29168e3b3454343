/*
 * Implements a consumable that lends a different ultimate for one cast. On the server, use finds
 * the player's bound soul item through AbilityManager and resolves its SoulItemType. It picks an
 * ultimate index other than the one stored on the soul item, stores it with
 * EffectState.setNextUltimateOverride under the player's UUID, and then consumes the coin. It
 * finishes with a chat message and a sound. If no type is found, or the type has fewer than two
 * ultimates, the coin is refused and kept.
 */
package com.eltetro.item;

import com.eltetro.SBRef;
import com.eltetro.ability.AbilityManager;
import com.eltetro.ability.EffectState;
import com.eltetro.registry.ModSounds;
import com.eltetro.soul.SoulItem;
import com.eltetro.soul.SoulItemType;

import java.util.List;
import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Fate Coin — lends a random different ultimate from the holder's bound item for one cast only.
 *
 * <p>Right-click arms {@link EffectState#setNextUltimateOverride} and announces the borrowed
 * ultimate in chat. Only ultimates belonging to the <em>same</em> {@link SoulItemType} are
 * eligible, and never the one the bearer already has.
 */
public class FateCoinItem extends GeoItemBase {

    /**
     * A single Random is shared by every coin use.
     */
    private static final Random RNG = new Random();

    public FateCoinItem(Properties props) {
        super(props.stacksTo(16).rarity(Rarity.RARE), SBRef.id("fate_coin"));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The client, or a non-ServerPlayer, returns success without touching any state. All of
        // the real work happens on the server.
        if (level.isClientSide || !(player instanceof ServerPlayer sp)) {
            return InteractionResultHolder.success(stack);
        }
        ItemStack soul = AbilityManager.findSoulItem(sp);
        // type is null when no soul item is found, or when SoulItemType.of returns null for the
        // item.
        SoulItemType type = soul.isEmpty() ? null : SoulItemType.of(soul.getItem());
        // At least two ultimates are required so that a different one exists. This check also
        // keeps RNG.nextInt(n - 1) from receiving 0, which would throw.
        if (type == null || type.ultimates.length < 2) {
            sp.displayClientMessage(Component.literal("You have no bound soul with a fate to bend.")
                .withStyle(ChatFormatting.RED), true);
            return InteractionResultHolder.fail(stack);
        }
        int current = SoulItem.ultimate(soul);
        int n = type.ultimates.length;
        // Adds an offset of 1..n-1 to current and wraps it, which skips current when current lies
        // in 0..n-1. For example, with n=4 and current=2, nextInt gives 0, 1 or 2, which map to 3,
        // 0 or 1.
        int borrowed = (current + 1 + RNG.nextInt(n - 1)) % n; // any index other than the current
        // Only the override is stored. The soul item's own ultimate stays as it is.
        EffectState.setNextUltimateOverride(sp.getUUID(), borrowed);

        // The coin is consumed only after the override is set, so every refused path above keeps
        // the coin.
        stack.shrink(1);
        // Passing false sends this to chat rather than the action bar, so the borrowed ultimate's
        // name stays visible.
        sp.displayClientMessage(Component.literal("The coin spins in the air — your next ultimate becomes ")
            .withStyle(ChatFormatting.LIGHT_PURPLE)
            .append(Component.literal(type.ultimates[borrowed].name()).withStyle(ChatFormatting.AQUA))
            .append(Component.literal(" (one use).").withStyle(ChatFormatting.DARK_GRAY)), false);
        // A null player argument means the sound also reaches the user, not only nearby players.
        level.playSound(null, sp.blockPosition(), ModSounds.ITEM_ACTIVATE.get(),
            SoundSource.PLAYERS, 0.9f, 1.15f);
        return InteractionResultHolder.consume(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> lines, TooltipFlag flag) {
        // These tooltip lines are fixed and do not reflect any override that is pending.
        lines.add(Component.literal("\"Two faces, and fate lends you the other for a heartbeat.\"")
            .withStyle(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC));
        lines.add(Component.empty());
        lines.add(Component.literal("Right-click to borrow a random different ultimate for your")
            .withStyle(ChatFormatting.GRAY));
        lines.add(Component.literal("next cast only. Your bound item and its own ultimate are")
            .withStyle(ChatFormatting.GRAY));
        lines.add(Component.literal("left untouched. Consumed on use.").withStyle(ChatFormatting.GRAY));
    }
}
