package com.eltetro.combat;

import com.eltetro.ability.AbilityManager;
import com.eltetro.ability.CombatUtil;
import com.eltetro.ability.EffectState;
import com.eltetro.ability.Milestone;
import com.eltetro.ability.ultimate.AbilityHelpers;
import com.eltetro.advancement.SoulAdvancements;
import com.eltetro.config.SoulboundConfig;
import com.eltetro.core.SBScheduler;
import com.eltetro.curse.CursedPath;
import com.eltetro.data.SoulSaveData;
import com.eltetro.fx.SoulFx;
import com.eltetro.item.SoulShardItem;
import com.eltetro.pact.SoulPact;
import com.eltetro.registry.ModSounds;
import com.eltetro.ritual.RitualManager;
import com.eltetro.soul.Constellation;
import com.eltetro.soul.SoulItem;
import com.eltetro.soul.SoulItemType;
import com.eltetro.trinket.Trinkets;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.item.ItemTossEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Lifecycle and combat events for soul items:
 *
 * <ul>
 *   <li>Bond enforcement: no toss, no pickup by others, bound items kept on death unless configured
 *       to drop, and returned on respawn / login if missing.</li>
 *   <li>Combat hooks: parry, ward, reflect, item passives, soul marks, pursuit, pact, trinkets,
 *       rivalry and the Safeguard survive-once charge.</li>
 *   <li>Soul XP: kill XP, ultimate-kill bonus, ritual interrupt bonus, death penalty, soul shards
 *       and theft grants.</li>
 * </ul>
 */
@EventBusSubscriber(modid = "eltetro")
public final class CombatEvents {

    private CombatEvents() {}

    // ---------------------------------------------------------------------------------------
    // Bond enforcement
    // ---------------------------------------------------------------------------------------

    /** A bound item cannot be dropped — it goes back into the owner's inventory. */
    @SubscribeEvent
    public static void onToss(ItemTossEvent event) {
        ItemStack stack = event.getEntity().getItem();
        if (!SoulItem.isBound(stack)) return;
        if (event.getPlayer() instanceof ServerPlayer sp) {
            // The toss is cancelled and the stack is re-added to the inventory, so the item never
            // reaches the world.
            event.setCanceled(true);
            // Return it to the player's inventory, undoing the toss.
            sp.getInventory().add(stack);
            sp.displayClientMessage(
                    Component.literal("A Soulbound item cannot be dropped.")
                            .withStyle(ChatFormatting.RED), true);
        }
    }

    /**
     * A bound item can only be picked up by its owner — unless the drop-bound-item option is on, in
     * which case anyone may grab it. When someone else takes it, the old bond is released and the
     * item becomes a plain, unbound item.
     */
    @SubscribeEvent
    public static void onPickup(ItemEntityPickupEvent.Pre event) {
        ItemStack stack = event.getItemEntity().getItem();
        if (!SoulItem.isBound(stack)) return;
        // A stack with no recorded owner makes equals return false, so it is treated as someone
        // else's item.
        boolean owner = event.getPlayer().getUUID().equals(SoulItem.owner(stack));
        if (owner) return;                                  // own item: free to pick up
        if (SoulboundConfig.DROP_BOUND_ITEM.get() && event.getPlayer() instanceof ServerPlayer taker) {
            // Break the old bond and de-register the previous owner.
            UUID victim = SoulItem.owner(stack);
            SoulSaveData data = SoulSaveData.get(taker.serverLevel());
            // The previous owner is released and their bound record cleared before the stack is
            // unbound. Otherwise returnBoundItem could later hand them a fresh copy of an item
            // another player now holds.
            data.release(stack.getItem(), victim);
            data.clearBound(victim);
            ItemStack plain = SoulItem.unbind(stack);       // back to a plain item
            // The count is copied onto the unbound stack so picking up a multi-item stack loses
            // nothing.
            plain.setCount(stack.getCount());
            event.getItemEntity().setItem(plain);
            // The game adds the stack it read before this event, so this touch is refused and the
            // plain stack is picked up on the next one.
            event.setCanPickup(TriState.FALSE);
            taker.sendSystemMessage(Component.literal("You tear a soul from the item — it is yours now, plain and unbound.")
                    .withStyle(ChatFormatting.LIGHT_PURPLE));
            return;
        }
        // Reached when the taker is not the owner and the item may not be taken, so the pickup is
        // refused and the item stays on the ground.
        event.setCanPickup(TriState.FALSE);
    }

    /**
     * Bound items are kept on death by default. When the drop-bound-item option is enabled, the bound
     * item drops on death like any other item — making it takeable (see {@link #onPickup}).
     */
    @SubscribeEvent
    public static void onDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer)) return;
        if (SoulboundConfig.DROP_BOUND_ITEM.get()) return;          // let it drop
        // Only bound stacks are removed from the drop list; every other item still drops as usual.
        event.getDrops().removeIf(e -> SoulItem.isBound(e.getItem()));
    }

    /** If a bound item is missing on respawn, return the canonical copy. */
    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        returnBoundItem(event.getEntity());
    }

    /** Same safety net at login. */
    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        returnBoundItem(event.getEntity());
        if (event.getEntity() instanceof ServerPlayer sp) {
            CursedPath.updateNameTag(sp);
        }
    }

    /** Soul Pact cleanup when a player logs out. */
    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            SoulPact.onLogout(sp);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Combat hooks — defensive / on-self (run on damage taken)
    // ---------------------------------------------------------------------------------------

    /**
     * High-priority damage filter so a queued parry cancels the hit before the other damage hooks
     * run on it.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onParry(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer victim)) return;
        // Parry: negate the hit and counter-strike the attacker.
        if (EffectState.consumeParry(victim)) {
            event.setCanceled(true);
            SoulFx.impact(victim.serverLevel(), victim.getBoundingBox().getCenter(),
                    SoulFx.rgb(0xCCCCCC), SoulFx.WHITE);
            victim.serverLevel().playSound(null, victim.blockPosition(), SoundEvents.SHIELD_BLOCK,
                    SoundSource.PLAYERS, 1.0F, 1.4F);
            if (event.getSource().getEntity() instanceof LivingEntity attacker) {
                attacker.hurt(victim.damageSources().playerAttack(victim), 3.0F);
                CombatUtil.knockback(attacker, attacker.position().subtract(victim.position()),
                        1.1, 0.4);
            }
        }
    }

    /**
     * Incoming-damage reductions/reflects and attacker-side amplifiers are applied here, where we know
     * both parties.
     */
    @SubscribeEvent
    public static void onHurt(LivingIncomingDamageEvent event) {
        // A parry cancelled in onParry arrives here already cancelled; this early return keeps
        // ward, reflect, passives and attacker bonuses from running on a hit that never lands.
        if (event.isCanceled()) return;
        DamageSource src = event.getSource();

        // ---- Victim-side effects ------------------------------------------------------------
        if (event.getEntity() instanceof ServerPlayer victim) {
            // Ward: reduce damage from the warded attacker.
            EffectState.Ward ward = EffectState.getWard(victim);
            if (ward != null && src.getEntity() instanceof LivingEntity a
                    && ward.attackerId().equals(a.getUUID())) {
                // A reduction of 0.25 turns 10 damage into 7.5; a reduction above 1.0 would give a
                // negative amount.
                event.setAmount((float) (event.getAmount() * (1.0 - ward.reduction())));
            }
            // Reflect: bounce a percentage of damage back at the attacker.
            EffectState.Reflect r = EffectState.getReflect(victim);
            // The attacker != victim check stops self-inflicted damage from reflecting back onto
            // the victim in a loop.
            if (r != null && src.getEntity() instanceof LivingEntity attacker && attacker != victim) {
                float reflected = (float) (event.getAmount() * r.percent());
                // Reflected damage is deferred one tick so the attacker is not hurt from inside
                // the victim's damage event. The amount is captured after ward but before
                // passives, pact and trinket, so reflect scales with the pre-reduction hit: 10
                // damage at 30% reflects 3.
                SBScheduler.runLater(1, () -> attacker.hurt(
                        victim.damageSources().playerAttack(victim), reflected));
            }
            // Defensive passives of the victim's soul item.
            applyDefensivePassives(victim, event);
            // Pact: incoming damage multiplier.
            double pactMult = SoulPact.incomingDamageMult(victim);
            if (pactMult != 1.0) event.setAmount((float) (event.getAmount() * pactMult));
            // Trinket: incoming damage multiplier for the victim's soul item type.
            ItemStack vSoul = AbilityManager.findSoulItem(victim);
            if (!vSoul.isEmpty()) {
                double trinketMult = Trinkets
                        .incomingDamageMult(victim, SoulItemType.of(vSoul.getItem()));
                if (trinketMult != 1.0) event.setAmount((float) (event.getAmount() * trinketMult));
            }
        }

        // ---- Attacker-side effects ----------------------------------------------------------
        if (src.getEntity() instanceof ServerPlayer attacker && event.getEntity() instanceof LivingEntity target) {
            // Always-active item passives — keyed by the soul item type, applied to a soul attack.
            ItemStack held = attacker.getMainHandItem();
            // Passives and milestones count only when the main-hand item is a soul bound to this
            // attacker, so a stolen or unbound copy gives no bonus.
            if (SoulItem.isOwnedBy(held, attacker.getUUID())) {
                applyOffensivePassives(attacker, held, target, event);
                // Milestone progress for a hit with the attacker's own soul.
                Milestone.onSoulHit(attacker, held, target);
            }
            // Soul Mark: damage dealt against a marked target is amplified. The bonus is scaled by the
            // target's constellation if the target is a player with a soul item.
            double soulMark = EffectState.soulMarkMultiplier(attacker.getUUID(), target.getUUID());
            if (soulMark != 1.0) {
                // Only the bonus part of the mark is scaled by the target's constellation, never
                // the base hit. A 1.4 mark with a 0.5 constellation factor gives 1 + 0.4 * 0.5 =
                // 1.2, so 10 damage becomes 12.
                double markBonus = soulMark - 1.0;
                if (target instanceof ServerPlayer tp) {
                    ItemStack tSoul = AbilityManager.findSoulItem(tp);
                    if (!tSoul.isEmpty()) {
                        markBonus *= Constellation.markTakenMult(
                                SoulItem.constellation(tSoul));
                    }
                }
                event.setAmount((float) (event.getAmount() * (1.0 + markBonus)));
            }
            // Pursuit: +50% on the pending bonus hit against this target.
            if (EffectState.consumePursuitBonus(attacker, target.getUUID())) {
                // The pursuit bonus is consumed on the first matching hit, so it applies once per
                // pending bonus even if other multipliers already changed the amount.
                event.setAmount(event.getAmount() * 1.5F);
                SoulFx.impact(attacker.serverLevel(), target.getBoundingBox().getCenter(),
                        SoulFx.rgb(0xFFDA66), SoulFx.WHITE);
            }
            // Cursed Path rivalry: a player-vs-player multiplier layered on top (see CursedPath).
            if (target instanceof ServerPlayer vp) {
                double mult = CursedPath.rivalryDamageMultiplier(attacker, vp);
                if (mult != 1.0) event.setAmount((float) (event.getAmount() * mult));
            }
        }
    }

    // ---------------------------------------------------------------------------------------
    // Lethal damage and death
    // ---------------------------------------------------------------------------------------

    /**
     * Safeguard: lowest priority so it sees the final damage. If the blow would kill the player and a
     * Safeguard charge is available, the damage is cancelled and the player survives at 1 HP.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLethal(LivingDamageEvent.Pre event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        // Only act on a blow that would actually kill them.
        if (p.getHealth() - event.getNewDamage() > 0) return;
        // The charge is consumed only after the blow is known to be lethal, so non-lethal hits
        // never spend it.
        if (!EffectState.consumeSafeguard(p)) return;               // no charge → normal death
        event.setNewDamage(0.0F);                                   // cancel the killing blow
        // Survive at 1 HP + brief regen, absorption, fire resist.
        AttributeInstance maxHp = p.getAttribute(Attributes.MAX_HEALTH);
        // The player is set to at most 1 HP. If max health is below 1, for example 0.5, health is
        // capped to that value instead.
        p.setHealth(maxHp != null ? (float) Math.min(1.0, maxHp.getValue()) : 1.0F);
        p.setRemainingFireTicks(0);
        p.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 200, 1, true, false));
        p.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 200, 1, true, false));
        p.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 200, 0, true, false));
        SoulFx.nova(p.serverLevel(), p.getBoundingBox().getCenter(), SoulFx.rgb(0xFFDA00), SoulFx.WHITE, 2.2, 4);
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        LivingEntity dead = event.getEntity();

        // ---- Kill XP: a player killed someone --------------------------------------------------
        if (dead.getKillCredit() instanceof ServerPlayer killer && killer != dead) {
            grantKillXp(killer);
            if (CursedPath.enabled()
                    && CursedPath.isCursed(killer)) {
                CursedPath.onKill(killer);
            }
        }

        // ---- A player died ----------------------------------------------------------------------
        if (dead instanceof ServerPlayer p) {
            ServerPlayer killer = p.getKillCredit() instanceof ServerPlayer k ? k : null;

            // Killing a player mid-ritual interrupts it and rewards the killer.
            if (RitualManager.has(p.getUUID())) {
                // The ritual fails on any death, but the interrupt bonus is granted only when a
                // player gets the kill credit.
                if (killer != null) {
                    int bonus = SoulboundConfig.XP_RITUAL_INTERRUPT_BONUS.get();
                    grantItemXp(killer, bonus);
                    killer.sendSystemMessage(Component.literal("You interrupted " + p.getName().getString()
                            + "'s soul ritual! +" + bonus + " Soul XP.").withStyle(ChatFormatting.LIGHT_PURPLE));
                }
                RitualManager.fail(p.getUUID(), "Your soul ritual failed because you died.");
            }

            // Strain: a death leaves the soul strained for a while.
            if (SoulboundConfig.STRAIN_ENABLED.get()) {
                EffectState.addStrain(p.getUUID(),
                        SoulboundConfig.STRAIN_WINDOW_SECONDS.get() * 1000L);
                p.sendSystemMessage(Component.literal("Your soul is strained by this death.")
                        .withStyle(ChatFormatting.DARK_GRAY));
            }

            // Death XP cost on their own Soul Item
            ItemStack soul = AbilityManager.findSoulItem(p);
            if (!soul.isEmpty() && SoulItem.xp(soul) > 0) {
                boolean pvp = killer != null && killer != p;
                if (pvp && SoulboundConfig.SHARD_ENABLED.get()) {
                    // PvP: the soul releases a shard holding the lost XP, dropped as an item.
                    int drop = Math.min(SoulItem.xp(soul), (int) Math.round(
                            SoulItem.xp(soul) * SoulboundConfig.SHARD_XP_FRACTION.get()));
                    if (drop > 0) {
                        // The XP is taken from the dead player before the shard is spawned, so the
                        // amount moves into the shard instead of being duplicated.
                        grantItemXp(p, -drop);
                        ItemStack shard = SoulShardItem.of(drop);
                        ItemEntity ie = new ItemEntity(
                                p.serverLevel(), p.getX(), p.getY() + 0.5, p.getZ(), shard);
                        ie.setDeltaMovement((p.getRandom().nextDouble() - 0.5) * 0.1, 0.22,
                                (p.getRandom().nextDouble() - 0.5) * 0.1);
                        // A 20-tick pickup delay, one second, stops the shard from being grabbed
                        // back the instant it spawns.
                        ie.setPickUpDelay(20);
                        p.serverLevel().addFreshEntity(ie);
                        p.sendSystemMessage(Component.literal("A shard of your soul breaks away — " + drop
                                + " Soul XP lost to your killer.").withStyle(ChatFormatting.DARK_GRAY));
                        // Safe to call here, because pvp guarantees killer is not null.
                        killer.sendSystemMessage(Component.literal("A Soul Shard falls from " + p.getName().getString()
                                + " — " + drop + " Soul XP inside.").withStyle(ChatFormatting.LIGHT_PURPLE));
                    }
                } else {
                    // Otherwise: lose one level's worth of XP.
                    if (SoulItem.level(soul) > 0) {
                        grantItemXp(p, -SoulItem.perLevel());
                        p.sendSystemMessage(Component.literal("Your soul weakens in death — you lose a level. Kills will earn it back.")
                                .withStyle(ChatFormatting.DARK_GRAY));
                    }
                }
            }
            if (CursedPath.enabled()
                    && CursedPath.isCursed(p)) {
                CursedPath.onDeath(p);
            }

            // Souls Theft: a player killer may claim the dead player's bound item type for a while.
            if (killer != null && SoulboundConfig.THEFT_ENABLED.get()) {
                // Theft uses the saved bound record, not the inventory, so it still applies when
                // the bound item was kept and removed from the drops.
                var bound = SoulSaveData.get(p.serverLevel()).getBound(p.getUUID());
                if (!bound.isEmpty()) {
                    long window = SoulboundConfig.THEFT_GRANT_WINDOW_SECONDS
                            .get() * 1000L;
                    Theft.grant(bound.getItem(), killer.getUUID(), window);
                    killer.sendSystemMessage(Component.literal("You may now claim "
                            + SoulItem.pretty(
                            BuiltInRegistries.ITEM.getKey(
                                    bound.getItem()).getPath())
                            + "'s bond — bind one at an altar within " + (window / 60000) + " minutes.")
                            .withStyle(ChatFormatting.LIGHT_PURPLE));
                }
            }
        }
    }

    // ---------------------------------------------------------------------------------------
    // Helpers
    // ---------------------------------------------------------------------------------------

    /**
     * Apply the damage modifier of the defensive passive chosen on the player's soul item.
     */
    private static void applyDefensivePassives(ServerPlayer p, LivingIncomingDamageEvent e) {
        ItemStack soul = AbilityManager.findSoulItem(p);
        if (soul.isEmpty()) return;
        SoulItemType type = SoulItemType.of(soul.getItem());
        if (type == null) return;
        int passive = SoulItem.passive(soul);
        DamageSource cause = e.getSource();
        switch (type) {
            // Passive indices are per type: index 2 is defensive on the swords, while index 0 is
            // the defensive slot for chestplate, mace and elytra.
            case IRON_SWORD -> { if (passive == 2) e.setAmount(e.getAmount() * 0.9F); } // -10%
            case NETHERITE_SWORD -> { if (passive == 2) e.setAmount(e.getAmount() * 0.95F); } // -5%
            case CHESTPLATE -> { if (passive == 0) e.setAmount(e.getAmount() * 0.9F); } // -10% all sources
            case MACE -> { if (passive == 0 && cause.is(DamageTypes.FALL)) e.setAmount(e.getAmount() * 0.5F); }
            case ELYTRA -> { if (passive == 0 && cause.is(DamageTypes.FALL)) e.setAmount(e.getAmount() * 0.4F); }
            case FLINT_AND_STEEL -> { if (passive == 2
                    && (cause.is(DamageTypes.IN_FIRE) || cause.is(DamageTypes.ON_FIRE) || cause.is(DamageTypes.LAVA)))
                e.setAmount(e.getAmount() * 0.5F); }
            default -> { }
        }
    }

    /** Always-active offensive passives for the held soul item (probabilistic procs). */
    private static void applyOffensivePassives(ServerPlayer p, ItemStack held,
                                               LivingEntity target, LivingIncomingDamageEvent e) {
        SoulItemType type = SoulItemType.of(held.getItem());
        if (type == null) return;
        int passive = SoulItem.passive(held);
        switch (type) {
            // Each proc rolls independently on every hit; 0.20 gives about one hit in five a 20%
            // boost.
            case IRON_SWORD -> { if (passive == 1 && Math.random() < 0.20) e.setAmount(e.getAmount() * 1.2F); }
            case DIAMOND_SWORD -> {
                if (passive == 0 && Math.random() < 0.15) e.setAmount(e.getAmount() * 1.5F);
                if (passive == 2 && p.isSprinting()) e.setAmount(e.getAmount() * 1.1F);
            }
            case DIAMOND_AXE -> { if (passive == 0 && p.isSprinting()) e.setAmount(e.getAmount() * 1.2F); }
            case NETHERITE_AXE -> {
                if (passive == 2 && Math.random() < 0.15)
                    target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 30, 1, true, false));
            }
            case SHEARS -> { if (passive == 2 && Math.random() < 0.15)
                AbilityHelpers.shredArmor(target, 3.0, 60); }
            default -> { }
        }
    }

    /**
     * Grant kill XP to a player's Soul Item. A kill shortly after using an ultimate counts as an
     * Ultimate kill and grants a bonus. Level-ups and prestige gains are announced.
     */
    private static void grantKillXp(ServerPlayer killer) {
        if (!SoulboundConfig.XP_ENABLED.get()) return;
        ItemStack soul = AbilityManager.findSoulItem(killer);
        if (soul.isEmpty()) return; // no soul item, no XP
        long window = SoulboundConfig.XP_ULT_WINDOW_SECONDS.get() * 1000L;
        boolean ultKill = EffectState.usedUltimateWithin(
                killer.getUUID(), window);
        int base = SoulboundConfig.XP_KILL.get()
                + (ultKill ? SoulboundConfig.XP_ULT_KILL_BONUS.get() : 0);
        // The constellation and trinkets scale the Soul XP gained.
        int gained = Math.max(0, (int) Math.round(base * Constellation.xpGainMult(SoulItem.constellation(soul))
                * Trinkets.xpGainMult(killer)));
        // The old level and prestige are captured before XP is applied so a level-up or prestige
        // can be detected afterwards.
        int oldLevel = SoulItem.level(soul);
        int oldStars = SoulItem.prestige(soul);
        if (ultKill) Milestone.onUltimateKill(killer, soul);
        grantItemXp(killer, gained);

        // Compare against the item after the XP was applied.
        ItemStack updated = AbilityManager.findSoulItem(killer);
        int newLevel = updated.isEmpty()
                ? oldLevel : SoulItem.level(updated);
        int newStars = updated.isEmpty()
                ? oldStars : SoulItem.prestige(updated);
        Milestone.announceIfReached(killer, oldLevel, newLevel);
        int awakenLevel = SoulboundConfig.MILESTONE_TIER2_LEVEL.get();
        // The advancement fires only when this kill crosses the tier-2 level, not on every kill
        // above it.
        if (oldLevel < awakenLevel && newLevel >= awakenLevel) {
            SoulAdvancements.grant(killer, "awakened");
        }

        killer.displayClientMessage(Component.literal(
                "+" + gained + " Soul XP" + (ultKill ? " (Ultimate kill!)" : ""))
                .withStyle(ChatFormatting.GREEN), true);
        // A prestige gain takes precedence over a level announcement, so a kill that does both
        // shows only the ascension.
        if (newStars > oldStars) {
            // Prestige gained: advancement, message, sound and effect.
            SoulAdvancements.grant(killer, "ascension");
            killer.sendSystemMessage(Component.literal("✦ ASCENSION ✦ Your soul reaches Prestige "
                    + SoulItem.stars(newStars) + " — a permanent power beyond the Awakened.")
                    .withStyle(ChatFormatting.GOLD));
            killer.serverLevel().playSound(null, killer.blockPosition(),
                    ModSounds.PRESTIGE.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
            SoulFx.ritualSummon(killer.serverLevel(), killer.position().add(0, 0.1, 0),
                    SoulFx.rgb(0xFFD700), SoulFx.rgb(0xFFFFFF));
        } else if (newLevel > oldLevel) {
            killer.sendSystemMessage(Component.literal("Your soul grows stronger — Level " + newLevel + ".")
                    .withStyle(ChatFormatting.LIGHT_PURPLE));
            killer.serverLevel().playSound(null, killer.blockPosition(),
                    ModSounds.SOUL_LEVEL_UP.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
            SoulFx.nova(killer.serverLevel(), killer.getBoundingBox().getCenter(),
                    SoulFx.rgb(0xFFDA00), SoulFx.WHITE, 1.5, 3);
        }
        // Soul Pact: share the kill XP with the pact.
        SoulPact.shareKillXp(killer, gained);
    }

    private static void returnBoundItem(Player player) {
        if (!(player instanceof ServerPlayer sp)) return;
        // When bound items drop on death they may be taken by others, so only re-grant canonically
        // when the rule keeps them with the owner.
        if (SoulboundConfig.DROP_BOUND_ITEM.get()) return;
        ItemStack bound = SoulSaveData.get(sp.serverLevel()).getBound(sp.getUUID());
        if (bound.isEmpty()) return;
        // No copy is added when any soul item is already found, which prevents duplicates on
        // repeated logins or respawns.
        if (!AbilityManager.findSoulItem(sp).isEmpty()) return; // already present somewhere
        // A copy of the saved stack is added so the saved record itself is never placed in the
        // inventory.
        sp.getInventory().add(bound.copy());
        sp.sendSystemMessage(Component.literal("Your Soulbound item has returned to you.")
                .withStyle(ChatFormatting.LIGHT_PURPLE));
    }

    /** Public hook for other systems to grant (or remove, if negative) Soul XP. */
    public static void grantItemXp(ServerPlayer p, int amount) {
        // The change applies only to a soul owned by this player; with no owned soul, nothing
        // happens.
        AbilityManager.applyToOwnedSoul(p, soul -> SoulItem.addXp(soul, amount));
    }

}
