/*
 * Right-click removes one Soul Strain stack from the player, using one poultice only when a stack
 * is actually removed. It checks AbilityManager for current strain, asks EffectState to ease one
 * stack, then reads the remaining count back from EffectState over the configured window for the
 * message. If there is no strain or the ease fails, the item is kept and a refusal is shown on the
 * action bar.
 */
package com.eltetro.item;

import com.eltetro.SBRef;
import com.eltetro.ability.AbilityManager;
import com.eltetro.ability.EffectState;
import com.eltetro.config.SoulboundConfig;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Strain Poultice — a consumable that eases one stack of {@link EffectState Soul Strain}.
 */
public class StrainPoulticeItem extends GeoItemBase {

    public StrainPoulticeItem(Item.Properties props) {
        // Stacks to 16 at uncommon rarity, and passes the "strain_poultice" id and false to the
        // GeoItemBase constructor.
        super(props.stacksTo(16).rarity(Rarity.UNCOMMON), SBRef.id("strain_poultice"), false);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The client returns success without acting, so strain is changed only on the server.
        if (level.isClientSide || !(player instanceof ServerPlayer sp)) {
            return InteractionResultHolder.success(stack);
        }
        // Converts the configured window from seconds to milliseconds, so a 30-second window gives
        // 30000. The long literal makes the multiplication happen in long arithmetic.
        long win = SoulboundConfig.STRAIN_WINDOW_SECONDS.get() * 1000L;
        // Only consumed when there is strain and a stack was actually eased.
        if (AbilityManager.currentStrainStacks(sp) > 0 && EffectState.easeStrain(sp.getUUID())) {
            // The count is read after easing, so it already reflects the removed stack.
            int now = EffectState.strainStacks(sp.getUUID(), win);
            stack.shrink(1);
            sp.displayClientMessage(Component.literal("The strain eases. (" + now + " remaining)")
                    .withStyle(ChatFormatting.AQUA), true);
            level.playSound(null, sp.blockPosition(), SoundEvents.BREWING_STAND_BREW, SoundSource.PLAYERS, 0.8f, 1.3f);
            return InteractionResultHolder.consume(stack);
        }
        // Shown both when there is no strain and when easing reports that nothing was removed.
        sp.displayClientMessage(Component.literal("Your soul carries no strain to soothe.")
                .withStyle(ChatFormatting.RED), true);
        return InteractionResultHolder.fail(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> lines, TooltipFlag flag) {
        lines.add(Component.literal("\"Bone-ash and river silt, for a soul worn thin.\"")
                .withStyle(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC));
        lines.add(Component.empty());
        lines.add(Component.literal("Right-click to remove one ").withStyle(ChatFormatting.GRAY)
                .append(Component.literal("Soul Strain").withStyle(ChatFormatting.DARK_GRAY))
                .append(Component.literal(" stack.").withStyle(ChatFormatting.GRAY)));
    }
}
