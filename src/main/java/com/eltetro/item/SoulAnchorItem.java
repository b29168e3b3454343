/*
 * Right-click consumes one anchor to raise the player's stored bind limit by one, unless the
 * configured lifetime number of anchors has already been reached. The server does the check and
 * both counter updates through SoulSaveData, keyed by the player's UUID, and the client returns
 * success without touching any state. The tooltip reads the same config value as the use check, so
 * both show the current cap.
 */
package com.eltetro.item;

import com.eltetro.SBRef;
import com.eltetro.config.SoulboundConfig;
import com.eltetro.data.SoulSaveData;
import com.eltetro.registry.ModSounds;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/** Consumable — adds a hidden +1 to the lifetime max-bind ceiling, up to a configured cap. */
public class SoulAnchorItem extends GeoItemBase {

    public SoulAnchorItem(Item.Properties props) {
        // Stacks to 16 at epic rarity, and passes the "soul_anchor" id to the GeoItemBase
        // constructor.
        super(props.stacksTo(16).rarity(Rarity.EPIC), SBRef.id("soul_anchor"));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Only a server-side ServerPlayer changes saved data; the client falls through to the
        // plain success at the end.
        if (!level.isClientSide && player instanceof ServerPlayer sp) {
            SoulSaveData data = SoulSaveData.get(level);
            int max = SoulboundConfig.SOUL_ANCHOR_MAX_USES.get();
            // The cap is checked before anything is consumed, so a refused use keeps the item.
            // With a cap of 3, a player who has used 3 anchors is refused, while one who has used
            // 2 goes through and ends at 3.
            if (data.soulAnchorsUsed(sp.getUUID()) >= max) {
                // The true flag shows this on the action bar rather than in chat.
                sp.displayClientMessage(Component.literal("Your soul cannot anchor any further.")
                        .withStyle(ChatFormatting.RED), true);
                return InteractionResultHolder.fail(stack);
            }
            stack.shrink(1);
            // The limit increase and the use counter are separate records, and both are updated on
            // every successful use so the cap check above stays in step with the granted bonus.
            data.increaseMaxBinds(sp.getUUID(), 1);
            data.incrementSoulAnchorsUsed(sp.getUUID());
            // The false flag sends this to chat so it stays visible.
            sp.displayClientMessage(Component.literal(
                            "Your soul's capacity grows. It still keeps its true limit hidden from you.")
                    .withStyle(ChatFormatting.LIGHT_PURPLE), false);
            level.playSound(null, sp.blockPosition(), ModSounds.ITEM_ACTIVATE.get(), SoundSource.PLAYERS, 1f, 0.9f);
            return InteractionResultHolder.consume(stack);
        }
        return InteractionResultHolder.success(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> lines, TooltipFlag flag) {
        lines.add(Component.literal("\"The soul remembers every bond it has ever worn.\"")
                .withStyle(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC));
        lines.add(Component.empty());
        lines.add(Component.literal("A nether star bound into an anchor for the soul. Right-click to")
                .withStyle(ChatFormatting.GRAY));
        lines.add(Component.literal("consume — your hidden lifetime bind limit rises by ")
                .withStyle(ChatFormatting.GRAY)
                .append(Component.literal("1").withStyle(ChatFormatting.LIGHT_PURPLE))
                .append(Component.literal(".").withStyle(ChatFormatting.GRAY)));
        lines.add(Component.empty());
        lines.add(Component.literal("The soul still keeps its true number from you.")
                .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        // The cap shown here is read from config each time the tooltip is built.
        lines.add(Component.literal("Anchors used: consumes one of your ")
                .withStyle(ChatFormatting.DARK_GRAY)
                .append(Component.literal(SoulboundConfig.SOUL_ANCHOR_MAX_USES.get() + " lifetime")
                        .withStyle(ChatFormatting.RED))
                .append(Component.literal(".")
                        .withStyle(ChatFormatting.DARK_GRAY)));
    }
}
