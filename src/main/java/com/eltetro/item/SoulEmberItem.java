package com.eltetro.item;

import com.eltetro.SBRef;
import com.eltetro.ability.AbilityManager;
import com.eltetro.registry.ModDataComponents;
import com.eltetro.registry.ModSounds;
import com.eltetro.soul.Constellation;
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
 * Soul Ember — a non-consuming conduit that carries Soul XP between the player and their currently
 * bound soul item: siphon XP off the bound item into the ember, then pour it back later.
 * <ul>
 *   <li>Sneak + right-click — siphon up to {@link #DRAIN_PER_USE} XP from the bound item into the ember.</li>
 *   <li>Right-click — infuse all stored XP into the bound item.</li>
 * </ul>
 * A charged ember glows.
 */
public class SoulEmberItem extends GeoItemBase {

    /** XP moved per sneak-siphon use. */
    public static final int DRAIN_PER_USE = 20;
    /**
     * This is the base charge cap. capacityFor adds the soul's constellation bonus on top of it.
     */
    public static final int CAPACITY = 200;

    public SoulEmberItem(Item.Properties props) {
        super(props.stacksTo(1).rarity(Rarity.UNCOMMON), SBRef.id("soul_ember"));
    }

    public static int stored(ItemStack stack) {
        // A negative stored value is read as 0, so callers never see a charge below zero.
        return Math.max(0, stack.getOrDefault(ModDataComponents.STORED_XP.get(), 0));
    }

    private static void setStored(ItemStack stack, int value, int cap) {
        // A value of zero or less removes the component entirely rather than storing 0. Larger
        // values are clamped to cap.
        if (value <= 0) stack.remove(ModDataComponents.STORED_XP.get());
        else stack.set(ModDataComponents.STORED_XP.get(), Math.min(cap, value));
    }

    /** Effective charge cap for this holder — base {@link #CAPACITY} plus their soul's constellation
     *  bonus (the base alone with no soul bound). */
    public static int capacityFor(ServerPlayer holder) {
        // A null holder is treated like a holder with no bound soul, so the result is just
        // CAPACITY.
        ItemStack soul = holder == null
                ? ItemStack.EMPTY
                : AbilityManager.findSoulItem(holder);
        return CAPACITY + (soul.isEmpty() ? 0
                : Constellation.emberCapacityBonus(
                        SoulItem.constellation(soul)));
    }

    /**
     * Deposits {@code amount} XP into {@code ember}, clamped to the supplied {@code cap} (which for a
     * player-held ember should come from {@link #capacityFor}, folding the soul's constellation bonus
     * in). Returns the amount actually moved.
     */
    public static int deposit(ItemStack ember, int amount, int cap) {
        int held = stored(ember);
        // The amount moved is clamped between 0 and the remaining room. For example, with a cap of
        // 200, a held charge of 190 and an amount of 30, only 10 is moved. If held is already
        // above cap, nothing is moved.
        int move = Math.max(0, Math.min(amount, cap - held));
        if (move > 0) setStored(ember, held + move, cap);
        return move;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (level.isClientSide || !(player instanceof ServerPlayer sp)) {
            return InteractionResultHolder.success(stack);
        }
        ItemStack soul = AbilityManager.findSoulItem(sp);
        if (soul.isEmpty()) {
            sp.displayClientMessage(Component.literal("You have no bound soul to channel.")
                    .withStyle(ChatFormatting.RED), true);
            return InteractionResultHolder.fail(stack);
        }
        // The cap is recomputed on every use, so a change of soul or constellation takes effect
        // immediately.
        int cap = capacityFor(sp);
        int held = stored(stack);

        if (sp.isShiftKeyDown()) {
            // Siphon — drain a slice of the bound item's Soul XP into the ember.
            int room = cap - held;
            if (room <= 0) {
                sp.displayClientMessage(Component.literal("The ember is full (" + held + " XP).")
                        .withStyle(ChatFormatting.RED), true);
                return InteractionResultHolder.fail(stack);
            }
            int boundXp = SoulItem.xp(soul);
            // The siphon takes the smallest of the per-use slice, the ember's room and the XP on
            // the bound item. For example, with room 15 and 40 bound XP, 15 is moved.
            int move = Math.min(DRAIN_PER_USE, Math.min(room, boundXp));
            if (move <= 0) {
                sp.displayClientMessage(Component.literal("Your bound item has no Soul XP to give.")
                        .withStyle(ChatFormatting.RED), true);
                return InteractionResultHolder.fail(stack);
            }
            // The soul's XP is written through applyToOwnedSoul, not through the local soul copy.
            // The ember is credited only after the XP has been taken.
            AbilityManager.applyToOwnedSoul(sp, s -> SoulItem.setXp(s, SoulItem.xp(s) - move));
            setStored(stack, held + move, cap);
            sp.displayClientMessage(Component.literal("Siphoned ").withStyle(ChatFormatting.GRAY)
                    .append(Component.literal("-" + move + " Soul XP").withStyle(ChatFormatting.RED))
                    .append(Component.literal(" into the ember (" + stored(stack) + "/" + cap + ").")
                            .withStyle(ChatFormatting.GRAY)), true);
            level.playSound(null, sp.blockPosition(), ModSounds.XP_DEPOSIT.get(), SoundSource.PLAYERS, 0.8f, 1.0f);
            return InteractionResultHolder.consume(stack);
        }

        // Infuse — pour all stored XP into the bound item.
        if (held <= 0) {
            sp.displayClientMessage(Component.literal("The ember is empty. Sneak + right-click to charge it.")
                    .withStyle(ChatFormatting.RED), true);
            return InteractionResultHolder.fail(stack);
        }
        int before = SoulItem.level(soul);
        AbilityManager.applyToOwnedSoul(sp, s -> SoulItem.addXp(s, held));
        // The soul is looked up again after the pour to read its new level. If it is no longer
        // found, the old level is reused so that no level-up is reported.
        ItemStack after = AbilityManager.findSoulItem(sp);
        int now = after.isEmpty() ? before : SoulItem.level(after);
        // The ember is emptied after the pour, even if the bound item gained fewer levels than
        // expected.
        setStored(stack, 0, cap);
        sp.displayClientMessage(Component.literal("+" + held + " Soul XP"
                + (now > before ? " — Level " + now + "!" : "")).withStyle(ChatFormatting.GREEN), true);
        level.playSound(null, sp.blockPosition(), ModSounds.XP_INFUSE.get(), SoundSource.PLAYERS, 0.85f, 1.0f);
        return InteractionResultHolder.consume(stack);
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // The glint follows the stored charge, so an empty ember never glows.
        return stored(stack) > 0;   // the charged ember glows
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> lines, TooltipFlag flag) {
        lines.add(Component.literal("\"A hollow coal that drinks the light of a soul.\"")
                .withStyle(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC));
        lines.add(Component.empty());
        int held = stored(stack);
        lines.add(Component.literal("Charge: ").withStyle(ChatFormatting.GRAY)
                .append(Component.literal(held + " Soul XP")
                        .withStyle(held > 0 ? ChatFormatting.GREEN : ChatFormatting.DARK_GRAY)));
        lines.add(Component.empty());
        lines.add(Component.literal("Sneak + Right-click: ").withStyle(ChatFormatting.DARK_GRAY)
                .append(Component.literal("bank " + DRAIN_PER_USE + " XP from your bound item")
                        .withStyle(ChatFormatting.GRAY)));
        lines.add(Component.literal("Right-click: ").withStyle(ChatFormatting.DARK_GRAY)
                .append(Component.literal("pour all stored XP into your bound item")
                        .withStyle(ChatFormatting.GRAY)));
    }
}
