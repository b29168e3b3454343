/*
 * Implements a consumable that lifts the Cursed state. On the server, use checks
 * CursedPath.isCursed. If the player is cursed, it removes one chalice from the stack and calls
 * CursedPath.cleanse. Otherwise it refuses with an action-bar message and leaves the stack
 * untouched. appendHoverText only adds fixed tooltip lines.
 */
package com.eltetro.item;

import com.eltetro.SBRef;
import com.eltetro.curse.CursedPath;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/** Cleansing Chalice — breaks the curse, freeing the player to walk the altar's path again. */
public class CleansingChaliceItem extends GeoItemBase {

    /**
     * Stacks to 16 and uses the cleansing_chalice GeckoLib model through GeoItemBase.
     */
    public CleansingChaliceItem(Properties props) {
        super(props.stacksTo(16).rarity(Rarity.RARE), SBRef.id("cleansing_chalice"));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // All curse checks and consumption happen on the server. The client branch just returns
        // success so that the hand swing plays.
        if (!level.isClientSide && player instanceof ServerPlayer sp) {
            // An uncursed player gets a red action-bar notice, and fail leaves the stack
            // unchanged, so nothing is consumed.
            if (!CursedPath.isCursed(sp)) {
                sp.displayClientMessage(Component.literal("You are not cursed — this has nothing to cleanse.")
                    .withStyle(ChatFormatting.RED), true);
                return InteractionResultHolder.fail(stack);
            }
            // The chalice is taken before cleanse runs, so one item is consumed on every
            // successful use.
            stack.shrink(1);
            CursedPath.cleanse(sp);
            return InteractionResultHolder.consume(stack);
        }
        return InteractionResultHolder.success(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> lines, TooltipFlag flag) {
        // The tooltip is static and does not depend on the stack or on the player's curse state.
        lines.add(Component.literal("\"Ghast-tears and honey, drawn against a golden heart.\"")
            .withStyle(ChatFormatting.AQUA, ChatFormatting.ITALIC));
        lines.add(Component.empty());
        lines.add(Component.literal("Right-click while ").withStyle(ChatFormatting.GRAY)
            .append(Component.literal("Cursed").withStyle(ChatFormatting.DARK_PURPLE))
            .append(Component.literal(" to break the curse and walk")
                .withStyle(ChatFormatting.GRAY)));
        lines.add(Component.literal("the altar's path again. Curse level resets to ")
            .withStyle(ChatFormatting.GRAY)
            .append(Component.literal("0").withStyle(ChatFormatting.AQUA))
            .append(Component.literal(".").withStyle(ChatFormatting.GRAY)));
        lines.add(Component.empty());
        lines.add(Component.literal("Consumed on use. Does nothing to an uncursed soul.")
            .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
    }
}
