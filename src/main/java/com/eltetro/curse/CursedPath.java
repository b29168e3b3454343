package com.eltetro.curse;

import com.eltetro.SBRef;
import com.eltetro.ability.AbilityManager;
import com.eltetro.ability.CombatUtil;
import com.eltetro.ability.Cooldowns;
import com.eltetro.advancement.SoulAdvancements;
import com.eltetro.config.SoulboundConfig;
import com.eltetro.data.SoulSaveData;
import com.eltetro.fx.SoulFx;
import com.eltetro.net.S2COpenCursedPath;
import com.eltetro.net.SBNetwork;
import com.eltetro.pact.SoulPact;
import com.eltetro.registry.ModMobEffects;
import com.eltetro.registry.ModSounds;
import com.eltetro.soul.SoulItem;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

/**
 * The Cursed Path: a permanent alternative to binding. It trades ordinary bonds for
 * a scaling stat kit, a ready Ultimate (Cursed Nova), and permanent costs.
 */
public final class CursedPath {
    private CursedPath() {}

    private static final ResourceLocation ARMOR_ID = SBRef.id("cursed_armor");
    private static final ResourceLocation DAMAGE_ID = SBRef.id("cursed_damage");
    private static final ResourceLocation SPEED_ID = SBRef.id("cursed_speed");
    private static final ResourceLocation HEALTH_ID = SBRef.id("cursed_health");
    /** Aspect-granted modifiers (Ravener damage, Wraith speed) — separate ids so they
     *  coexist with and can be cleared independently of the base curse kit. */
    private static final ResourceLocation ASPECT_DMG_ID = SBRef.id("cursed_aspect_damage");
    private static final ResourceLocation ASPECT_SPD_ID = SBRef.id("cursed_aspect_speed");
    private static final String NOVA = "cursed_nova";

    /** Players who've already been shown the "accept the curse" warning. Cleared for
     *  an individual the moment they actually accept (see {@link #feedCurse}). */
    private static final Set<UUID> WARNED = new HashSet<>();

    public static boolean enabled() {
        return SoulboundConfig.CURSE_ENABLED.get();
    }

    public static boolean isCursed(ServerPlayer p) {
        return SoulSaveData.get(p.serverLevel()).isCursed(p.getUUID());
    }

    public static boolean isMaxLevel(ServerPlayer p) {
        return SoulSaveData.get(p.serverLevel()).curseLevel(p.getUUID()) >= SoulboundConfig.CURSE_MAX_LEVEL.get();
    }

    /** The aspect this player has shaped their curse into, or {@link CurseAspect#NONE}. */
    public static CurseAspect aspectOf(ServerPlayer p) {
        return SoulSaveData.get(p.serverLevel()).curseAspect(p.getUUID());
    }

    /** True once this player has already been shown the "limit reached" warning. */
    public static boolean hasWarned(ServerPlayer p) {
        return WARNED.contains(p.getUUID());
    }

    /** The warning explaining that binding again would curse the player; marks the
     *  player as warned. */
    public static void warnLimitReached(ServerPlayer p) {
        WARNED.add(p.getUUID());
        p.sendSystemMessage(Component.literal(
                "Your soul has reached its limit — it can accept no more ordinary bonds.").withStyle(ChatFormatting.RED));
        p.sendSystemMessage(Component.literal(
                "Binding here again will curse you instead: a different, permanent kind of power — with a different, permanent cost.")
                .withStyle(ChatFormatting.DARK_PURPLE));
        p.sendSystemMessage(Component.literal(
                "Click Begin Binding Ritual again to accept it, or take your item back.")
                .withStyle(ChatFormatting.GRAY));
    }

    /**
     * Feed the curse: the first time it severs any pact and bond and turns the soul;
     * each further feeding scales it up to the cap.
     */
    public static void feedCurse(ServerPlayer p) {
        SoulSaveData data = SoulSaveData.get(p.serverLevel());
        boolean first = !data.isCursed(p.getUUID());
        // The pact and bond are severed before the cursed flag is set, and only on the first
        // feeding.
        if (first) {
            // Clears the warning flag so that, if the player is later cleansed, they get the limit
            // warning again before being re-cursed.
            WARNED.remove(p.getUUID());
            // The curse is a binding — entering it severs any pact.
            SoulPact.severWithNotice(p, "was claimed by the curse");
            // Release any existing bond and hand the item back unbound.
            severExistingBond(p, data);
            data.setCursed(p.getUUID(), true);
        }
        int max = SoulboundConfig.CURSE_MAX_LEVEL.get();
        // Clamped at the configured max, so feeding at the cap keeps the level unchanged but still
        // sends the "deepens" message.
        int level = Math.min(max, data.curseLevel(p.getUUID()) + 1);
        data.setCurseLevel(p.getUUID(), level);
        updateNameTag(p);
        if (first) {
            SoulAdvancements.grant(p, "cursed");
            p.sendSystemMessage(Component.literal("The curse takes hold.").withStyle(ChatFormatting.DARK_PURPLE));
            p.sendSystemMessage(Component.literal("Run /soulbound curse any time to see what that costs and grants you.")
                    .withStyle(ChatFormatting.GRAY));
            p.sendSystemMessage(Component.literal("Shape it with /soulbound curse ravener | wraith | leech.")
                    .withStyle(ChatFormatting.GRAY));
            p.serverLevel().playSound(null, p.blockPosition(), ModSounds.CURSE_TAKE.get(),
                    SoundSource.PLAYERS, 0.5f, 1.6f);
            SoulFx.nova(p.serverLevel(), p.getBoundingBox().getCenter(),
                    SoulFx.rgb(0x4B0082), SoulFx.rgb(0x9B2FBF), 1.6, 4);
        } else {
            p.sendSystemMessage(Component.literal("The curse deepens. (" + level + "/" + max + ")")
                    .withStyle(ChatFormatting.DARK_PURPLE));
            SoulFx.shatter(p.serverLevel(), p.position().add(0, 0.1, 0), 8, 1.3,
                    SoulFx.rgb(0x4B0082), SoulFx.rgb(0x9B2FBF));
        }
    }

    /**
     * If the player has a bound item, release it, clear the bond and leave the item
     * unbound with the player as the curse takes hold.
     */
    private static void severExistingBond(ServerPlayer p, SoulSaveData data) {
        ItemStack prev = data.getBound(p.getUUID());
        // No bond means nothing to release, unbind or report.
        if (prev.isEmpty()) return;
        data.release(prev.getItem(), p.getUUID());
        data.clearBound(p.getUUID());
        // The carried copies are unbound after release and clearBound have run, so the save data
        // no longer holds the item.
        SoulItem.unbindCarried(p);
        p.sendSystemMessage(Component.literal("Your old bond is severed — the curse claims what's left of it.")
                .withStyle(ChatFormatting.DARK_PURPLE));
    }

    /** Lift the curse: resets level and aspect, gives back one bind, and strips the
     *  curse modifiers and name tag. */
    public static void cleanse(ServerPlayer p) {
        SoulSaveData data = SoulSaveData.get(p.serverLevel());
        if (!data.isCursed(p.getUUID())) {
            p.sendSystemMessage(Component.literal("You are not cursed.").withStyle(ChatFormatting.RED));
            return;
        }
        // Cursed flag, level and aspect are all reset together so that a later feedCurse treats
        // the player as new and starts again at level 1.
        data.setCursed(p.getUUID(), false);
        data.setCurseLevel(p.getUUID(), 0);
        data.setCurseAspect(p.getUUID(), CurseAspect.NONE);
        // Returns the bind that becoming cursed used up.
        data.decrementBindsUsed(p.getUUID());
        removeModifiers(p);
        updateNameTag(p);
        SoulAdvancements.grant(p, "cleansed");
        p.sendSystemMessage(Component.literal("The curse lifts. You may walk the altar's path again.")
                .withStyle(ChatFormatting.AQUA));
        p.serverLevel().playSound(null, p.blockPosition(), ModSounds.CURSE_CLEANSE.get(),
                SoundSource.PLAYERS, 1.0f, 1.0f);
    }

    /** Shapes the curse into an aspect, for the command and the panel; false when not cursed. */
    public static boolean setAspect(ServerPlayer p, CurseAspect aspect) {
        SoulSaveData data = SoulSaveData.get(p.serverLevel());
        if (!data.isCursed(p.getUUID())) return false;
        data.setCurseAspect(p.getUUID(), aspect);
        p.sendSystemMessage(Component.literal("The curse reshapes: " + aspect.displayName)
                .withStyle(ChatFormatting.DARK_PURPLE));
        p.sendSystemMessage(Component.literal(aspect.blurb).withStyle(ChatFormatting.GRAY));
        p.serverLevel().playSound(null, p.blockPosition(), ModSounds.CURSE_TAKE.get(),
                SoundSource.PLAYERS, 0.6f, 1.4f);
        return true;
    }

    /** While cursed: keep the stat kit topped up to the current level and apply flares. */
    public static void tick(ServerPlayer p) {
        // Also runs for uncursed players and when the feature is off, so a cleansed player or a
        // config toggle strips leftover modifiers on the next tick.
        if (!enabled() || !isCursed(p)) {
            removeModifiers(p);
            return;
        }
        int level = SoulSaveData.get(p.serverLevel()).curseLevel(p.getUUID());
        setMod(p, Attributes.ARMOR, ARMOR_ID, SoulboundConfig.CURSE_BASE_ARMOR.get()
                + level * SoulboundConfig.CURSE_ARMOR_PER_LEVEL.get(), true);
        setMod(p, Attributes.ATTACK_DAMAGE, DAMAGE_ID, SoulboundConfig.CURSE_BASE_DAMAGE.get()
                + level * SoulboundConfig.CURSE_DAMAGE_PER_LEVEL.get(), true);
        setMod(p, Attributes.MOVEMENT_SPEED, SPEED_ID, SoulboundConfig.CURSE_BASE_SPEED.get()
                + level * SoulboundConfig.CURSE_SPEED_PER_LEVEL.get(), true);
        // The flat max-health penalty grows with curse level too.
        setMod(p, Attributes.MAX_HEALTH, HEALTH_ID, -healthPenaltyAt(level), false);
        // Aspect: at most one of these is non-zero, and it rides on top of the base kit.
        CurseAspect aspect = aspectOf(p);
        // Written every tick, even as 0.0, so switching aspect overwrites the old bonus instead of
        // leaving it stacked.
        setMod(p, Attributes.ATTACK_DAMAGE, ASPECT_DMG_ID, aspect == CurseAspect.RAVENER ? 0.15 : 0.0, true);
        setMod(p, Attributes.MOVEMENT_SPEED, ASPECT_SPD_ID, aspect == CurseAspect.WRAITH ? 0.12 : 0.0, true);
        // The flare: on a fixed timer the curse weakens (and, except for Wraiths, slows) its wielder.
        if (inFlare()) {
            p.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 40, 0, true, false));
            if (aspect != CurseAspect.WRAITH) {
                // Wraiths are never slowed by a flare.
                p.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 40, 0, true, false));
            }
            p.addEffect(new MobEffectInstance(ModMobEffects.CURSE_FLARE, 40, 0, true, true));
            p.displayClientMessage(Component.literal("Your curse flares...").withStyle(ChatFormatting.DARK_PURPLE), true);
            SoulFx.ember(p.serverLevel(), p.getEyePosition().add(0, 0.6, 0), 3, 0.3);
        } else {
            // Outside a flare: just the ember crackle of being a cursed soul.
            SoulFx.ember(p.serverLevel(), p.getEyePosition().add(0, 0.4, 0), 1, 0.2);
        }
    }

    /** Max-health points removed at a given curse level. */
    private static double healthPenaltyAt(int level) {
        return SoulboundConfig.CURSE_BASE_HEALTH_PENALTY.get()
                + level * SoulboundConfig.CURSE_HEALTH_PENALTY_PER_LEVEL.get();
    }

    /** True while the curse is flaring. Driven by the wall clock, so every cursed
     *  soul flares together. */
    private static boolean inFlare() {
        // Clamped to at least 1 so the modulo below can never divide by zero when the configured
        // cycle is 0 or negative.
        long cycle = Math.max(1, SoulboundConfig.CURSE_FLARE_CYCLE_SECONDS.get());
        long duration = SoulboundConfig.CURSE_FLARE_DURATION_SECONDS.get();
        // Phase inside the cycle in whole seconds. With cycle 60 and duration 5, seconds 0-4 of
        // each minute flare. A duration at or above the cycle means a permanent flare, and zero
        // means none.
        long pos = (System.currentTimeMillis() / 1000L) % cycle;
        return pos < duration;
    }

    /** This player's curse level (0 when not cursed). */
    public static int level(ServerPlayer p) {
        return isCursed(p) ? SoulSaveData.get(p.serverLevel()).curseLevel(p.getUUID()) : 0;
    }

    /** True while the curse is presently flaring. */
    public static boolean flaring() {
        return inFlare();
    }

    private static void setMod(ServerPlayer p, Holder<Attribute> attr,
                               ResourceLocation id, double amount, boolean multiplied) {
        AttributeInstance inst = p.getAttribute(attr);
        if (inst == null) return;
        AttributeModifier.Operation op = multiplied ? AttributeModifier.Operation.ADD_MULTIPLIED_BASE
                : AttributeModifier.Operation.ADD_VALUE;
        AttributeModifier existing = inst.getModifier(id);
        // Only touch the attribute when amount or operation actually changed, so calling this
        // every tick does not churn the modifier list.
        if (existing == null || existing.amount() != amount || existing.operation() != op) {
            if (existing != null) inst.removeModifier(existing);
            // Transient: re-derived by tick() from the saved level.
            inst.addOrUpdateTransientModifier(new AttributeModifier(id, amount, op));
        }
    }

    private static void removeModifiers(ServerPlayer p) {
        // Strip every curse modifier, base kit and aspect alike.
        for (Object[] pair : new Object[][]{
                {Attributes.ARMOR, ARMOR_ID}, {Attributes.ATTACK_DAMAGE, DAMAGE_ID},
                {Attributes.MOVEMENT_SPEED, SPEED_ID}, {Attributes.MAX_HEALTH, HEALTH_ID},
                {Attributes.ATTACK_DAMAGE, ASPECT_DMG_ID}, {Attributes.MOVEMENT_SPEED, ASPECT_SPD_ID}}) {
            AttributeInstance inst = p.getAttribute((Holder<Attribute>) pair[0]);
            if (inst != null) {
                AttributeModifier m = inst.getModifier((ResourceLocation) pair[1]);
                if (m != null) inst.removeModifier(m);
            }
        }
    }

    /**
     * Cursed souls show a visible name tag prefixed with a purple ☠; it is removed
     * when the player is no longer cursed.
     */
    public static void updateNameTag(ServerPlayer p) {
        // Sets the visible custom name to the cursed prefix, and clearing it uses null. Any other
        // custom name the player had is overwritten either way.
        if (isCursed(p)) {
            p.setCustomName(Component.literal("☠ ")
                    .withStyle(ChatFormatting.DARK_PURPLE)
                    .append(Component.literal(p.getGameProfile().getName()).withStyle(ChatFormatting.WHITE)));
            p.setCustomNameVisible(true);
        } else {
            p.setCustomName(null);
            p.setCustomNameVisible(false);
        }
    }

    // ── Combat hooks ────────────────────────────────────────────────────────────

    /** Soul Siphon: call on a kill by {@code killer}. */
    public static void onKill(ServerPlayer killer) {
        if (!enabled()) return;
        // This does not check isCursed, so the siphon heal depends only on the stored level and
        // base value of whoever calls it.
        int level = SoulSaveData.get(killer.serverLevel()).curseLevel(killer.getUUID());
        double heal = SoulboundConfig.CURSE_BASE_SIPHON_HEAL.get()
                + level * SoulboundConfig.CURSE_SIPHON_HEAL_PER_LEVEL.get();
        // Leech heals double on every kill.
        if (aspectOf(killer) == CurseAspect.LEECH) heal *= 2.0;
        killer.heal((float) heal);
        SoulFx.ember(killer.serverLevel(), killer.getEyePosition(), 4, 0.3);
    }

    /** On death, the curse level is halved. */
    public static void onDeath(ServerPlayer p) {
        if (!enabled()) return;
        SoulSaveData data = SoulSaveData.get(p.serverLevel());
        int level = data.curseLevel(p.getUUID());
        if (level > 0) {
            // Integer halving rounds down, so level 1 drops to 0; five deaths in a row take level
            // 20 to 0.
            data.setCurseLevel(p.getUUID(), level / 2);
            p.sendSystemMessage(Component.literal("Death claims half your curse's strength. (" + level / 2 + "/"
                    + SoulboundConfig.CURSE_MAX_LEVEL.get() + ")")
                    .withStyle(ChatFormatting.DARK_PURPLE));
        }
    }

    /** Damage multiplier between the cursed and the Soulbound: a cursed attacker hits
     *  a Soulbound victim harder, and a Soulbound attacker hits a cursed victim harder.
     *  1.0 otherwise or when the curse is disabled. */
    public static double rivalryDamageMultiplier(ServerPlayer attacker, ServerPlayer victim) {
        if (!enabled()) return 1.0;
        boolean attackerCursed = isCursed(attacker);
        boolean victimCursed = isCursed(victim);
        // "Soulbound" means carrying a soul item right now, not having a bond on record.
        boolean victimSoulbound = !AbilityManager.findSoulItem(victim).isEmpty();
        boolean attackerSoulbound = !AbilityManager.findSoulItem(attacker).isEmpty();

        // The cursed-attacker case is checked first. If both players are cursed and both hold soul
        // items, only the bonus applies and never the vulnerability.
        if (attackerCursed && victimSoulbound) {
            return 1.0 + SoulboundConfig.CURSE_VS_SOULBOUND_DMG_BONUS.get();
        } else if (attackerSoulbound && victimCursed) {
            return 1.0 + SoulboundConfig.CURSE_VS_SOULBOUND_DMG_VULN.get();
        }
        return 1.0;
    }

    // ── Cursed Nova (the curse Ultimate) ────────────────────────────────────────

    public static void tryNova(ServerPlayer p) {
        if (!enabled() || !isCursed(p)) return;
        if (!Cooldowns.ready(p.getUUID(), NOVA)) {
            p.displayClientMessage(Component.literal(String.format("Cursed Nova cooldown: %.1fs",
                    Cooldowns.remainingMillis(p.getUUID(), NOVA) / 1000.0))
                    .withStyle(ChatFormatting.DARK_PURPLE), true);
            return;
        }
        int level = SoulSaveData.get(p.serverLevel()).curseLevel(p.getUUID());
        double radius = SoulboundConfig.CURSE_NOVA_RADIUS.get();
        double damage = SoulboundConfig.CURSE_BASE_NOVA_DAMAGE.get()
                + level * SoulboundConfig.CURSE_NOVA_DAMAGE_PER_LEVEL.get();
        double healFraction = SoulboundConfig.CURSE_NOVA_HEAL_FRACTION.get();
        CurseAspect aspect = aspectOf(p);
        double knockMul = 1.0;

        // The aspect reshapes the nova: same drain, different teeth.
        switch (aspect) {
            // Ravener drains only 40% of the base heal fraction, and knockback goes from 0.6 to
            // 1.08.
            case RAVENER -> { damage *= 1.5; healFraction *= 0.4; knockMul = 1.8; }
            case WRAITH -> { damage *= 0.7; radius += 1.0; }
            // Leech drains at least the full damage dealt, but keeps a configured fraction above
            // 1.
            case LEECH -> healFraction = Math.max(healFraction, 1.0);
            default -> { }
        }

        double total = 0;
        for (LivingEntity le : CombatUtil.entitiesInRadius(p.serverLevel(), p.position(), radius, p)) {
            le.hurt(p.damageSources().playerAttack(p), (float) damage);
            // Sums the nominal damage, not what hurt() actually applied, so armour, immunity or
            // invulnerability frames do not reduce the heal.
            total += damage;
            switch (aspect) {
                case RAVENER -> le.addEffect(new MobEffectInstance(ModMobEffects.BLEED, 100, 1, true, true));
                case LEECH -> { le.addEffect(new MobEffectInstance(MobEffects.WITHER, 60, 1, true, false));
                    le.addEffect(new MobEffectInstance(MobEffects.HUNGER, 100, 1, true, false)); }
                default -> { le.addEffect(new MobEffectInstance(MobEffects.WITHER, 40, 0, true, false)); }
            }
            CombatUtil.knockback(le, le.position().subtract(p.position()), 0.6 * knockMul, 0.3);
            SoulFx.impact(p.serverLevel(), le.getBoundingBox().getCenter(),
                    SoulFx.rgb(0x4B0082), SoulFx.rgb(0x9B2FBF));
        }
        // Skipped when nothing was in range, so a missed nova heals nothing but still goes on
        // cooldown.
        if (total > 0) p.heal((float) (total * healFraction));
        if (aspect == CurseAspect.WRAITH) {
            // Blink out of reach: cloak, then a burst of speed to vanish.
            p.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 80, 0, true, false));
            p.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 100, 1, true, false));
        }
        SoulFx.nova(p.serverLevel(), p.getBoundingBox().getCenter(),
                SoulFx.rgb(0x4B0082), SoulFx.rgb(0x9B2FBF), radius, 4);
        SoulFx.shatter(p.serverLevel(), p.position().add(0, 0.1, 0), 10, radius * 0.6,
                SoulFx.rgb(0x4B0082), SoulFx.rgb(0x9B2FBF));
        SoulFx.curseShockwave(p.serverLevel(), p.getBoundingBox().getCenter());
        p.serverLevel().playSound(null, p.blockPosition(), ModSounds.CURSE_NOVA.get(),
                SoundSource.PLAYERS, 0.8f, 1.3f);

        // Higher curse level → the recharge shortens, bottoming out at half the cooldown.
        double reduction = Math.min(0.5, level * SoulboundConfig.CURSE_NOVA_CD_REDUCTION_PER_LEVEL.get());
        // Rounded to whole seconds and floored at 1, so a tiny configured cooldown never becomes
        // zero.
        int cd = Math.max(1, (int) Math.round(SoulboundConfig.CURSE_NOVA_CD_SECONDS.get() * (1.0 - reduction)));
        Cooldowns.start(p.getUUID(), NOVA, cd);
    }

    /** Opens (or refreshes) the Cursed Path panel with the figures {@code /soulbound curse} and the stat kit use. */
    public static void openPanel(ServerPlayer p) {
        SoulSaveData data = SoulSaveData.get(p.serverLevel());
        int level = data.curseLevel(p.getUUID());
        SBNetwork.toClient(p, new S2COpenCursedPath(data.isCursed(p.getUUID()), level, SoulboundConfig.CURSE_MAX_LEVEL.get(),
                healthPenaltyAt(level),
                SoulboundConfig.CURSE_BASE_ARMOR.get() + level * SoulboundConfig.CURSE_ARMOR_PER_LEVEL.get(),
                SoulboundConfig.CURSE_BASE_DAMAGE.get() + level * SoulboundConfig.CURSE_DAMAGE_PER_LEVEL.get(),
                SoulboundConfig.CURSE_BASE_SPEED.get() + level * SoulboundConfig.CURSE_SPEED_PER_LEVEL.get(),
                data.curseAspect(p.getUUID()).ordinal(), Cooldowns.ready(p.getUUID(), NOVA),
                (int) Math.ceil(Cooldowns.remainingMillis(p.getUUID(), NOVA) / 1000.0),
                SoulboundConfig.CURSE_VS_SOULBOUND_DMG_BONUS.get(), SoulboundConfig.CURSE_VS_SOULBOUND_DMG_VULN.get()));
    }

    /** {@code /soulbound curse}: status, perks, costs and aspect readout. */
    public static void info(ServerPlayer p) {
        SoulSaveData data = SoulSaveData.get(p.serverLevel());
        boolean cursed = data.isCursed(p.getUUID());
        int level = data.curseLevel(p.getUUID());
        int max = SoulboundConfig.CURSE_MAX_LEVEL.get();
        double hp = healthPenaltyAt(level);

        p.sendSystemMessage(Component.literal("=== The Cursed Path ===").withStyle(ChatFormatting.DARK_PURPLE));
        p.sendSystemMessage(Component.literal("Status: " + (cursed ? "Cursed (level " + level + "/" + max + ")" : "Not cursed"))
                .withStyle(cursed ? ChatFormatting.LIGHT_PURPLE : ChatFormatting.WHITE));
        p.sendSystemMessage(Component.literal("Perks: a stat kit that grows with curse level, Soul Siphon on every kill, "
                + "bonus damage vs Soulbound players, Curse Sight, and Cursed Nova (Ultimate key — no item needed).")
                .withStyle(ChatFormatting.GREEN));
        // hp is in health points, so dividing by two shows hearts. The cost line is shown even to
        // uncursed players, using their level 0 penalty.
        p.sendSystemMessage(Component.literal("Costs: -" + (hp / 2) + " hearts (grows with the curse), periodic curse "
                + "flares, extra damage from Soulbound players, and no binding an ordinary item while cursed.")
                .withStyle(ChatFormatting.RED));
        if (cursed) {
            CurseAspect aspect = data.curseAspect(p.getUUID());
            p.sendSystemMessage(Component.literal("Aspect: " + aspect.displayName)
                    .withStyle(ChatFormatting.LIGHT_PURPLE));
            p.sendSystemMessage(Component.literal("  " + aspect.blurb).withStyle(ChatFormatting.GRAY));
            if (aspect == CurseAspect.NONE) {
                p.sendSystemMessage(Component.literal("  Choose one: /soulbound curse ravener | wraith | leech")
                        .withStyle(ChatFormatting.DARK_GRAY));
            }
            boolean ready = Cooldowns.ready(p.getUUID(), NOVA);
            p.sendSystemMessage(Component.literal("Cursed Nova: " + (ready ? "Ready"
                    : String.format("Cooling (%.1fs)", Cooldowns.remainingMillis(p.getUUID(), NOVA) / 1000.0)))
                    .withStyle(ready ? ChatFormatting.GREEN : ChatFormatting.RED));
            p.sendSystemMessage(Component.literal("A Cleansing Chalice is the only way back to the ordinary path.")
                    .withStyle(ChatFormatting.AQUA));
        }
    }
}
