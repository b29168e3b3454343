/*
 * Carries a stored amount of Soul XP that the holder either pours into their bound soul item or,
 * while sneaking, banks into a Soul Ember in their inventory. The amount lives in the STORED_XP
 * data component, and a shard without it reads as zero and refuses to act. Banking goes through
 * SoulEmberItem.deposit using the cap from SoulEmberItem.capacityFor, and a partial deposit writes
 * the remainder back onto the shard. Pouring goes through AbilityManager.applyToOwnedSoul. Both
 * successful paths play a sound and grant the "first_shard" advancement.
 */
package com.eltetro.item;

import com.eltetro.SBRef;
import com.eltetro.ability.AbilityManager;
import com.eltetro.advancement.SoulAdvancements;
import com.eltetro.registry.ModDataComponents;
import com.eltetro.registry.ModItems;
import com.eltetro.registry.ModSounds;
import com.eltetro.soul.SoulItem;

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

/**
 * Soul Shard — a consumable carrier of Soul XP.
 * Right-click pours its XP into the holder's bound item. Sneak + right-click banks it straight into
 * a carried {@link SoulEmberItem} instead. A shard with no stored XP is inert.
 */
public class SoulShardItem extends GeoItemBase {

    public SoulShardItem(Item.Properties props) {
        // Stacks to 1 at rare rarity, and passes the "soul_shard" id and false to the GeoItemBase
        // constructor.
        super(props.stacksTo(1).rarity(Rarity.RARE), SBRef.id("soul_shard"), false);
    }

    private static int carried(ItemStack stack) {
        // A missing component reads as 0, and a negative stored value is clamped to 0.
        return Math.max(0, stack.getOrDefault(ModDataComponents.STORED_XP.get(), 0));
    }

    /** A fresh shard carrying {@code amount} Soul XP. */
    public static ItemStack of(int amount) {
        ItemStack s = new ItemStack(ModItems.SOUL_SHARD.get());
        // Zero or negative amounts leave the component unset, which yields an inert shard.
        if (amount > 0) s.set(ModDataComponents.STORED_XP.get(), amount);
        return s;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The client returns success without acting, so all XP movement happens on the server.
        if (level.isClientSide || !(player instanceof ServerPlayer sp)) {
            return InteractionResultHolder.success(stack);
        }
        int amount = carried(stack);
        if (amount <= 0) {
            sp.displayClientMessage(Component.literal("The shard is spent and inert.")
                    .withStyle(ChatFormatting.RED), true);
            return InteractionResultHolder.fail(stack);
        }

        if (sp.isShiftKeyDown()) {
            // Bank into a carried Soul Ember.
            for (ItemStack inv : sp.getInventory().items) {
                // Embers are tried in main-inventory order. A full ember accepts 0 and is skipped,
                // and the loop returns at the first ember that takes anything, so only one ember
                // is filled per use.
                if (inv.getItem() instanceof SoulEmberItem) {
                    // The cap is recomputed for each ember from the holder's bound soul, so it is
                    // the same for every ember in the loop.
                    int accepted = SoulEmberItem.deposit(inv, amount, SoulEmberItem.capacityFor(sp));
                    if (accepted > 0) {
                        int leftover = amount - accepted;
                        // For example, a 50 XP shard and an ember holding 180 of 200 gives
                        // accepted 20 and leftover 30. The shard then stays with 30 XP instead of
                        // being consumed.
                        if (leftover <= 0) stack.shrink(1);
                        else stack.set(ModDataComponents.STORED_XP.get(), leftover);
                        sp.displayClientMessage(Component.literal("Banked " + accepted
                                        + " Soul XP into a Soul Ember"
                                        + (leftover > 0 ? " (" + leftover + " left in the shard)." : "."))
                                .withStyle(ChatFormatting.GREEN), true);
                        level.playSound(null, sp.blockPosition(), ModSounds.XP_DEPOSIT.get(),
                                SoundSource.PLAYERS, 0.8f, 1.15f);
                        SoulAdvancements.grant(sp, "first_shard");
                        return InteractionResultHolder.consume(stack);
                    }
                }
            }
            // Reached when no ember is carried or every ember is already full.
            sp.displayClientMessage(Component.literal(
                            "No Soul Ember with room — right-click to use the shard directly.")
                    .withStyle(ChatFormatting.RED), true);
            return InteractionResultHolder.fail(stack);
        }

        // Pour into the bound item.
        ItemStack soul = AbilityManager.findSoulItem(sp);
        // Pouring needs a bound soul. Without one the shard is kept and the sneak path is
        // suggested.
        if (soul.isEmpty()) {
            sp.displayClientMessage(Component.literal(
                            "Bind a soul first, or sneak + right-click to bank the shard in an Ember.")
                    .withStyle(ChatFormatting.RED), true);
            return InteractionResultHolder.fail(stack);
        }
        // The level is read before and after so the message can announce a level-up.
        int before = SoulItem.level(soul);
        // The full carried amount is handed to addXp, with no cap applied here.
        AbilityManager.applyToOwnedSoul(sp, s -> SoulItem.addXp(s, amount));
        ItemStack after = AbilityManager.findSoulItem(sp);
        // The soul item is looked up again after the change. If it can no longer be found, the old
        // level is used, so no level-up is reported.
        int now = after.isEmpty() ? before : SoulItem.level(after);
        stack.shrink(1);   // the shard is consumed by the pour
        sp.displayClientMessage(Component.literal("+" + amount + " Soul XP"
                + (now > before ? " — Level " + now + "!" : "")).withStyle(ChatFormatting.GREEN), true);
        level.playSound(null, sp.blockPosition(), ModSounds.XP_INFUSE.get(), SoundSource.PLAYERS, 0.85f, 1.1f);
        SoulAdvancements.grant(sp, "first_shard");
        return InteractionResultHolder.consume(stack);
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // Unlike the ember, which glows only when charged, every shard glows, including an empty
        // one.
        return true;   // a shard always glows
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> lines, TooltipFlag flag) {
        lines.add(Component.literal("\"A splinter of someone's soul, still fading.\"")
                .withStyle(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC));
        lines.add(Component.empty());
        lines.add(Component.literal("Carries: ").withStyle(ChatFormatting.GRAY)
                .append(Component.literal(carried(stack) + " Soul XP").withStyle(ChatFormatting.LIGHT_PURPLE)));
        lines.add(Component.empty());
        lines.add(Component.literal("Right-click: ").withStyle(ChatFormatting.DARK_GRAY)
                .append(Component.literal("pour into your bound item").withStyle(ChatFormatting.GRAY)));
        lines.add(Component.literal("Sneak + Right-click: ").withStyle(ChatFormatting.DARK_GRAY)
                .append(Component.literal("bank in a carried Soul Ember").withStyle(ChatFormatting.GRAY)));
    }
}
