/*
 * Runs timed altar rituals (bind, unbind and re-forge) for players. A menu button press is
 * validated, the slot item is cleared from the menu, and a copy is stored in a Ritual keyed by the
 * player's UUID in the shared static ACTIVE map. The server tick handler advances every ritual
 * once per second, but only while its player is online, alive and within the configured radius of
 * the altar. When time runs out, finish applies the result for the ritual's type. A bind only
 * completes after the client answers the selection screen through confirmSelection. fail cancels a
 * ritual from elsewhere and hands its item back.
 */
package com.eltetro.ritual;

import com.eltetro.config.SoulboundConfig;
import com.eltetro.data.SoulSaveData;
import com.eltetro.menu.AltarMenu;
import com.eltetro.net.C2SAltarAction;
import com.eltetro.net.S2COpenSelection;
import com.eltetro.net.SBNetwork;
import com.eltetro.pact.SoulPact;
import com.eltetro.soul.AltarBiome;
import com.eltetro.soul.ItemTier;
import com.eltetro.soul.SoulItem;
import com.eltetro.soul.SoulItemType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * The Soulbinding altar rituals, driven by the altar's menu
 * (Bind / Unbind / Re-forge panel).
 *
 * Re-forging changes ONLY the Ultimate Ability to a different one — never a
 * passive. Its cost: a per-tier number of Diamond Blocks, consumed when the
 * ritual completes.
 */
@EventBusSubscriber(modid = "eltetro")
public final class RitualManager {
    /**
     * The type picks the ritual's duration source, boss bar colour, label, chat colour and which
     * branch of finish runs.
     */
    public enum Type { BIND, UNBIND, REFORGE }

    /**
     * Holds at most one ritual per player: put replaces any earlier entry for the same UUID.
     * Entries leave only on death, completion or fail, so an offline player's ritual waits for
     * them.
     */
    private static final Map<UUID, Ritual> ACTIVE = new HashMap<>();
    /**
     * Shared source for ultimate draws in finish (re-forge) and confirmSelection (bind).
     */
    private static final Random RANDOM = new Random();

    private RitualManager() {}

    /**
     * True for the whole life of a ritual, including while it is paused out of range or its player
     * is offline.
     */
    public static boolean has(UUID uuid) {
        return ACTIVE.containsKey(uuid);
    }

    // === Altar entry points ===

    /**
     * Handles a button press in the altar menu. The altar's biome only matters
     * for binding: a chance to emerge Mythical if the item is the biome's
     * signature offering.
     */
    public static void onAltarButton(ServerPlayer sp, BlockPos altarPos, C2SAltarAction.Action action) {
        // Ignores the press unless the player's open menu is an altar menu for this exact altar
        // position.
        if (!(sp.containerMenu instanceof AltarMenu menu) || !menu.altarPos().equals(altarPos)) return;
        ServerLevel level = sp.serverLevel();
        // The biome is looked up for every action but only passed on by the bind path; it may be
        // null for an altar with no recorded biome.
        AltarBiome biome = SoulSaveData.get(level).biomeAt(GlobalPos.of(level.dimension(), altarPos));

        if (action == C2SAltarAction.Action.REFORGE) {
            handleReforgeButton(sp, menu, altarPos);
            return;
        }

        boolean unbind = action == C2SAltarAction.Action.UNBIND;
        // Unbind reads the right-hand (unbind) slot, bind reads the bind slot.
        ItemStack item = unbind ? menu.getUnbindInput() : menu.getBindInput();
        if (item.isEmpty()) {
            msg(sp, "Place " + (unbind ? "your Soulbound item" : "a supported item") + " in the slot first.", ChatFormatting.RED);
            return;
        }

        if (unbind) {
            // Only the owner's bound item may be unbound.
            if (!SoulItem.isOwnedBy(item, sp.getUUID())) {
                msg(sp, "Only your own Soulbound item can be unbound here.", ChatFormatting.RED);
                return;
            }
            // The tier is read before the slot is cleared. From here on the item exists only as
            // the Ritual's copy, so the slot must be emptied and the menu closed before the ritual
            // starts.
            ItemTier tier = SoulItem.tier(item);
            menu.clearUnbindInput();
            sp.closeContainer();
            beginUnbind(sp, item, altarPos, tier);
            return;
        }

        // ----- BIND path -----
        ItemTier tier = ItemTier.baseOf(item.getItem());
        if (tier == null) { msg(sp, "That item cannot be Soulbound.", ChatFormatting.RED); return; }
        SoulSaveData data = SoulSaveData.get(level);

        // Cursed players never start a bind. At max curse level nothing is taken and the item
        // stays in the slot; otherwise the item is consumed to feed the curse.
        if (com.eltetro.curse.CursedPath.isCursed(sp)) {
            if (com.eltetro.curse.CursedPath.isMaxLevel(sp)) {
                msg(sp, "Your curse cannot grow any stronger.", ChatFormatting.DARK_PURPLE);
            } else {
                menu.clearBindInput();
                sp.closeContainer();
                com.eltetro.curse.CursedPath.feedCurse(sp);
            }
            return;
        }
        // Whether the player holds a Theft on this item is passed to the claim check along with
        // the player's UUID.
        boolean plannedTheft = com.eltetro.combat.Theft.has(item.getItem(), sp.getUUID());
        if (data.isClaimedByOther(item.getItem(), sp.getUUID(), plannedTheft)) {
            java.util.UUID ownerId = data.claimedBy(item.getItem());
            // Falls back to "another soul" when there is no server or the owner's profile is not
            // cached.
            String ownerName = sp.getServer() == null ? "another soul" : sp.getServer().getProfileCache().get(ownerId).map(p -> p.getName()).orElse("another soul");
            msg(sp, "Another soul already claims this item — " + ownerName + ".", ChatFormatting.RED);
            return;
        }
        // At the bind limit, the first attempt only warns. Any attempt after the warning consumes
        // the item to feed the curse instead of binding.
        if (!data.canBind(sp.getUUID())) {
            if (!com.eltetro.curse.CursedPath.hasWarned(sp)) {
                com.eltetro.curse.CursedPath.warnLimitReached(sp);
            } else {
                menu.clearBindInput();
                sp.closeContainer();
                com.eltetro.curse.CursedPath.feedCurse(sp);
            }
            return;
        }
        menu.clearBindInput();
        sp.closeContainer();
        beginBind(sp, item, altarPos, tier, biome);
    }

    /** Validates the re-forge button: 2+ ultimates + enough Diamond Blocks. */
    private static void handleReforgeButton(ServerPlayer sp, AltarMenu menu, BlockPos altarPos) {
        // Re-forging can be switched off entirely in the config.
        if (!SoulboundConfig.REFORGE_ENABLED.get()) {
            msg(sp, "Re-forging is not permitted here.", ChatFormatting.RED);
            return;
        }
        // Re-forge uses the same right-hand slot as unbinding.
        ItemStack item = menu.getUnbindInput();
        if (item.isEmpty()) {
            msg(sp, "Place your Soulbound item in the right slot to re-forge its ultimate.", ChatFormatting.RED);
            return;
        }
        if (!SoulItem.isOwnedBy(item, sp.getUUID())) {
            msg(sp, "Only your own bond can be re-forged.", ChatFormatting.RED);
            return;
        }
        SoulItemType type = SoulItemType.of(item.getItem());
        // At least two ultimates are required, since a re-forge must draw one different from the
        // current ultimate.
        if (type == null || type.ultimates.length < 2) {
            msg(sp, "This soul has no other fate to draw.", ChatFormatting.RED);
            return;
        }
        ItemTier tier = SoulItem.tier(item);
        // The Diamond Blocks are only checked here. They are removed in finish, so they must still
        // be carried when the ritual ends.
        int cost = tier.reforgeDiamondBlocks();
        if (!hasDiamondBlocks(sp, cost)) {
            msg(sp, "Re-forging a " + tier.displayName() + " soul costs " + cost + " Diamond Block" + (cost == 1 ? "" : "s") + ".", ChatFormatting.RED);
            return;
        }
        menu.clearUnbindInput();
        sp.closeContainer();
        beginReforge(sp, item, altarPos, tier);
    }

    // ----- start rituals -----

    public static void beginBind(ServerPlayer sp, ItemStack item, BlockPos altarPos, ItemTier tier, @Nullable AltarBiome biome) {
        // Starts a bind ritual. Any previous bond is released as soon as the ritual starts, not
        // when it completes.
        ServerLevel level = sp.serverLevel();
        SoulSaveData data = SoulSaveData.get(level);

        ItemStack previous = data.getBound(sp.getUUID());
        if (!previous.isEmpty()) {
            // A new bind severs the old bond — its item is freed.
            data.release(previous.getItem(), sp.getUUID());
            data.clearBound(sp.getUUID());
            // The old item the player carries is freed as well, or it would still act as the soul.
            SoulItem.unbindCarried(sp);
            msg(sp, "Your previous Soulbound item has been severed.", ChatFormatting.YELLOW);
        }

        // Duration comes from the item's base tier.
        Ritual r = new Ritual(sp.getUUID(), item.copy(),
                GlobalPos.of(level.dimension(), altarPos), Type.BIND, tier, biome, tier.bindSeconds());
        startBar(r, sp, BossEvent.BossBarColor.PURPLE);
        // Registering the ritual in ACTIVE is what makes the tick handler count it down.
        ACTIVE.put(sp.getUUID(), r);
        msg(sp, "Soul ritual started. Stay within " + radius() + " blocks of the altar until it completes.", ChatFormatting.LIGHT_PURPLE);
        setAltarActive(level, altarPos, true);
        com.eltetro.fx.SoulFx.ritualSummon(level, sp.position().add(0, 0.1, 0),
                altarColour(biome, tier), com.eltetro.fx.SoulFx.WHITE);
        level.playSound(null, altarPos, com.eltetro.registry.ModSounds.RITUAL_BEGIN.get(),
                net.minecraft.sounds.SoundSource.BLOCKS, 1f, 0.7f);
        SoulItemType bindType = SoulItemType.of(item.getItem());
        // This is only a hint to the player. The Mythical outcome is decided again in
        // confirmSelection from the biome kept in the ritual.
        if (biome != null && biome.isSignature(bindType)) {
            msg(sp, "The " + biome.displayName() + " altar recognises this item — it may emerge Mythical.",
                    ChatFormatting.LIGHT_PURPLE);
        }
        // When enabled, the start of a bind is broadcast to every player together with the altar's
        // coordinates.
        if (SoulboundConfig.ANNOUNCE_BIND_START.get()) {
            net.minecraft.network.chat.Component announce = net.minecraft.network.chat.Component.literal(
                    "⚔ " + sp.getName().getString() + " is beginning a Soulbinding ritual for a "
                            + SoulItem.pretty(net.minecraft.core.registries.BuiltInRegistries.ITEM
                                    .getKey(item.getItem()).getPath())
                            + " at " + altarPos.getX() + ", " + altarPos.getY() + ", " + altarPos.getZ() + "!"
            ).withStyle(ChatFormatting.LIGHT_PURPLE);
            if (sp.getServer() != null) {
                sp.getServer().getPlayerList().broadcastSystemMessage(announce, false);
            }
        }
    }

    /**
     * Starts an unbind ritual. The saved bond is left untouched until finish; the biome is null
     * because it plays no part in unbinding.
     */
    public static void beginUnbind(ServerPlayer sp, ItemStack item, BlockPos altarPos, ItemTier tier) {
        ServerLevel level = sp.serverLevel();
        Ritual r = new Ritual(sp.getUUID(), item.copy(),
                GlobalPos.of(level.dimension(), altarPos), Type.UNBIND, tier, null, tier.unbindSeconds());
        startBar(r, sp, BossEvent.BossBarColor.BLUE);
        ACTIVE.put(sp.getUUID(), r);
        msg(sp, "Unbinding ritual started. Stay within " + radius() + " blocks of the altar until it completes.", ChatFormatting.AQUA);
        setAltarActive(level, altarPos, true);
        com.eltetro.fx.SoulFx.ritualSummon(level, sp.position().add(0, 0.1, 0),
                com.eltetro.fx.SoulFx.rgb(0x66D9FF), com.eltetro.fx.SoulFx.WHITE);
        level.playSound(null, altarPos, com.eltetro.registry.ModSounds.RITUAL_BEGIN.get(),
                net.minecraft.sounds.SoundSource.BLOCKS, 1f, 0.6f);
    }

    /**
     * Unlike bind and unbind, the duration comes from the config rather than from the tier.
     */
    public static void beginReforge(ServerPlayer sp, ItemStack item, BlockPos altarPos, ItemTier tier) {
        ServerLevel level = sp.serverLevel();
        Ritual r = new Ritual(sp.getUUID(), item.copy(),
                GlobalPos.of(level.dimension(), altarPos), Type.REFORGE, tier, null, SoulboundConfig.REFORGE_SECONDS.get());
        startBar(r, sp, BossEvent.BossBarColor.YELLOW);
        ACTIVE.put(sp.getUUID(), r);
        msg(sp, "Re-forging ritual started. Fate will be unmade and cast anew — your Soul XP is kept.", ChatFormatting.GOLD);
        setAltarActive(level, altarPos, true);
        com.eltetro.fx.SoulFx.ritualSummon(level, sp.position().add(0, 0.1, 0),
                com.eltetro.fx.SoulFx.rgb(0xFFC24A), com.eltetro.fx.SoulFx.WHITE);
        level.playSound(null, altarPos, com.eltetro.registry.ModSounds.RITUAL_BEGIN.get(),
                net.minecraft.sounds.SoundSource.BLOCKS, 1f, 0.9f);
    }

    /**
     * The boss bar is titled with the full remaining time and shown only to the channelling
     * player.
     */
    private static void startBar(Ritual r, ServerPlayer sp, BossEvent.BossBarColor color) {
        r.bossBar.setName(barTitle(r));
        r.bossBar.setColor(color);
        r.bossBar.addPlayer(sp);
    }

    // ----- tick: countdown, leash -----

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        // Each pass counts as one ritual second, so a 30-second ritual needs 30 passes spent
        // within range.
        if (server.getTickCount() % 20 != 0) return; // once per second
        if (ACTIVE.isEmpty()) return;
        // Squared so it can be compared with distanceToSqr directly; for example, a radius of 8
        // gives 64.
        double radiusSq = radius() * radius();

        // An explicit iterator lets finished or failed rituals be removed during the loop with
        // it.remove().
        Iterator<Map.Entry<UUID, Ritual>> it = ACTIVE.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Ritual> e = it.next();
            Ritual r = e.getValue();
            ServerPlayer p = server.getPlayerList().getPlayer(e.getKey());
            // While the player is offline nothing advances: no countdown, beam or status update.
            if (p == null) continue; // offline — wait for them to return

            // Failure: death (any type).
            if (p.isDeadOrDying()) {
                it.remove();
                r.bossBar.removeAllPlayers();
                giveBack(p, r);
                deactivateIfUnused(server, r.altar);
                msg(p, "Your soul ritual failed because you died.", ChatFormatting.RED);
                continue;
            }

            // Continuous in-world progress on the altar: a light column + the
            // time left as its altar-top label.
            ServerLevel altarLevel = server.getLevel(r.altar.dimension());
            // The beam and the altar-top label are drawn only while the altar's chunk is loaded.
            if (altarLevel != null && altarLevel.isLoaded(r.altar.pos())) {
                com.eltetro.fx.SoulFx.ritualBeam(altarLevel,
                        net.minecraft.world.phys.Vec3.atCenterOf(r.altar.pos()).add(0, 0.6, 0),
                        altarColour(r.biome, r.tier), 9.0);
                setAltarStatus(altarLevel, r.altar.pos(), label(r.type) + " — " + fmt(r.secondsLeft));
            }

            // Leash: only counts down while within the radius of the altar.
            ServerLevel level = p.serverLevel();
            boolean sameDim = level.dimension().equals(r.altar.dimension());
            // Being in another dimension counts as infinitely far away, so the ritual stays
            // paused.
            double dsq = sameDim ? p.position().distanceToSqr(Vec3.atCenterOf(r.altar.pos())) : Double.MAX_VALUE;
            if (dsq > radiusSq) {
                p.displayClientMessage(Component.literal("Ritual paused — return to the altar.").withStyle(ChatFormatting.YELLOW), true);
                r.bossBar.setName(Component.literal(label(r.type) + " — paused (out of range)"));
                continue;
            }
            // Counts down only after the range check has passed.
            r.secondsLeft--;

            // Periodic in-world cue while channelling.
            if (r.secondsLeft % 5 == 0) {
                com.eltetro.fx.SoulFx.rune(level,
                        p.position().add(0, 1.0, 0), 8, 0.4);
            }

            if (r.secondsLeft <= 0) {
                // The ritual is removed before finish, so has() is already false inside it and
                // deactivateIfUnused no longer sees this ritual.
                it.remove();
                r.bossBar.removeAllPlayers();
                finish(p, r);
                deactivateIfUnused(server, r.altar);
            } else {
                // The bar shrinks from 1 toward 0 as time runs out.
                r.bossBar.setProgress(barFraction(r));
                r.bossBar.setName(barTitle(r));
                p.displayClientMessage(Component.literal(label(r.type) + " — " + fmt(r.secondsLeft)).withStyle(colorOf(r.type)), true);
            }
        }
    }

    /**
     * Applies a completed ritual's result. Bind hands off to the selection screen, unbind frees
     * the bond, and re-forge draws a new ultimate.
     */
    private static void finish(ServerPlayer p, Ritual r) {
        ServerLevel level = p.serverLevel();
        SoulSaveData data = SoulSaveData.get(level);

        if (r.type == Type.BIND) {
            // Hold the item until the player picks a passive on the selection screen.
            SelectionSession.set(p.getUUID(), r.item, r.biome);
            com.eltetro.fx.SoulFx.quasar(level,
                    new net.minecraft.world.phys.Vec3(p.getX(), p.getY() + 1.0, p.getZ()),
                    "summon", 0xB98CFF);
            level.playSound(null, p.blockPosition(),
                    com.eltetro.registry.ModSounds.BIND_COMPLETE.get(), net.minecraft.sounds.SoundSource.PLAYERS, 1f, 1.2f);
            int itemId = BuiltInRegistries.ITEM.getId(r.item.getItem());
            SBNetwork.toClient(p, new S2COpenSelection(itemId,
                    r.biome == null ? -1 : r.biome.ordinal()));
        } else if (r.type == Type.UNBIND) {
            // The unbound form of the item is given back. The player's claim and bound entry are
            // then cleared and one bind use is refunded.
            giveOrDrop(p, SoulItem.unbind(r.item));
            SoulPact.severWithNotice(p, "unbound their soul");
            data.release(r.item.getItem(), p.getUUID());
            data.clearBound(p.getUUID());
            data.decrementBindsUsed(p.getUUID());
            msg(p, "The bond is severed. Your item has returned to the mortal realm.", ChatFormatting.AQUA);
            level.playSound(null, p.blockPosition(),
                    com.eltetro.registry.ModSounds.UNBIND_COMPLETE.get(), net.minecraft.sounds.SoundSource.PLAYERS, 1f, 1f);
            com.eltetro.fx.SoulFx.quasar(level,
                    new net.minecraft.world.phys.Vec3(p.getX(), p.getY() + 1.0, p.getZ()),
                    "nova", 0x66D9FF);
        } else { // REFORGE — rewrite fate (ultimate only) and consume the Diamond Blocks
            SoulItemType type = SoulItemType.of(r.item.getItem());
            // An unknown type falls back to three ultimates; its ultimate names then show as "?".
            int count = type == null ? 3 : type.ultimates.length;
            int cost = r.tier.reforgeDiamondBlocks();
            if (count <= 1) {
                // Single ultimate — nothing else to draw; return unchanged.
                giveBack(p, r);
                msg(p, "This soul has no other fate to draw — your bond is unchanged.", ChatFormatting.RED);
            } else if (!removeDiamondBlocks(p, cost)) {
                // The Diamond Blocks were there when the ritual began but are
                // gone now — the bond stands unchanged.
                giveBack(p, r);
                msg(p, "You no longer have " + cost + " Diamond Blocks — the re-forging fails and your bond is unchanged.", ChatFormatting.RED);
            } else {
                // Always draw an ultimate different from the current one.
                int oldU = SoulItem.ultimate(r.item);
                // Adds an offset of 1 to count-1 and wraps around, so the result differs from
                // oldU. For example, with count 3, oldU 2 and nextInt giving 1, the result is
                // (2+1+1)%3 = 1.
                int newU = (oldU + 1 + RANDOM.nextInt(count - 1)) % count;
                ItemStack reforged = SoulItem.reforgeUltimate(r.item, newU);
                giveOrDrop(p, reforged.copy());
                // The saved bond is replaced by the re-forged stack. The claim on the item is kept
                // as it was.
                data.setBound(p.getUUID(), reforged);
                String oldName = type != null ? type.ultimates[oldU].name() : "?";
                String newName = type != null ? type.ultimates[newU].name() : "?";
                msg(p, "The altar unmakes your fate and casts anew: " + oldName + " → " + newName + ".", ChatFormatting.LIGHT_PURPLE);
                level.playSound(null, p.blockPosition(),
                        com.eltetro.registry.ModSounds.REFORGE.get(), net.minecraft.sounds.SoundSource.PLAYERS, 1f, 1f);
                com.eltetro.fx.SoulFx.quasar(level,
                        new net.minecraft.world.phys.Vec3(p.getX(), p.getY() + 1.0, p.getZ()),
                        "summon", 0xB98CFF);
            }
        }
    }

    /**
     * Called once the player picks a passive on the selection screen. Rolls the
     * ultimate, builds the final bonded item and gives it to the player.
     */
    public static void confirmSelection(ServerPlayer p, int passiveIndex) {
        // Does nothing if there is no pending selection, for example when the answer is repeated
        // after the session was cleared.
        SelectionSession.Pending pending = SelectionSession.get(p.getUUID());
        if (pending == null) return;
        // Clamps the client's index to 0–2; for example, 5 becomes 2 and -1 becomes 0.
        passiveIndex = Math.max(0, Math.min(2, passiveIndex));
        // The ultimate is drawn uniformly from 0, 1 or 2.
        int ultimate = RANDOM.nextInt(3);
        SoulItemType type = SoulItemType.of(pending.item().getItem());
        ItemTier base = ItemTier.baseOf(pending.item().getItem());
        // The altar's biome turns its signature item Mythical.
        boolean mythical = base != null && pending.biome() != null && pending.biome().isSignature(type);
        ItemTier finalTier = mythical ? ItemTier.MYTHICAL : base;
        ItemStack bound = SoulItem.bind(pending.item(), p.getUUID(), passiveIndex, ultimate, finalTier);

        SoulSaveData data = SoulSaveData.get(p.serverLevel());
        data.setBound(p.getUUID(), bound);
        // Claim this item for the binder.
        data.claim(bound.getItem(), p.getUUID());
        // Use up the binder's Theft on this item, if any.
        com.eltetro.combat.Theft.consume(bound.getItem(), p.getUUID());
        // One bind use is counted per completed selection. Completing an unbind gives it back.
        data.incrementBindsUsed(p.getUUID());
        // A copy goes in, since add() empties the stack it is given and the messages below name it.
        p.getInventory().add(bound.copy());
        // Cleared after the item is handed out, so a second confirmation finds no pending entry.
        SelectionSession.clear(p.getUUID());

        String ultName = type != null ? type.ultimates[ultimate].name() : "?";
        if (mythical) {
            msg(p, "✦ The " + pending.biome().displayName() + " altar has forged this into a Mythical "
                    + SoulItem.pretty(BuiltInRegistries.ITEM.getKey(bound.getItem()).getPath()) + "!",
                    ChatFormatting.LIGHT_PURPLE);
        } else {
            msg(p, "✦ Soulbound complete! " + SoulItem.pretty(BuiltInRegistries.ITEM.getKey(bound.getItem()).getPath()),
                    ChatFormatting.LIGHT_PURPLE);
        }
        msg(p, "Fate chose your ultimate: " + ultName, ChatFormatting.LIGHT_PURPLE);
        p.serverLevel().playSound(null, p.blockPosition(),
                com.eltetro.registry.ModSounds.BIND_COMPLETE.get(),
                net.minecraft.sounds.SoundSource.PLAYERS, 1f, 1.15f);
        com.eltetro.fx.SoulFx.quasar(p.serverLevel(),
                new net.minecraft.world.phys.Vec3(p.getX(), p.getY() + 1.0, p.getZ()),
                "summon", 0xB98CFF);
        // Every completed bind grants the root advancement.
        com.eltetro.advancement.SoulAdvancements.grant(p, "root");
    }

    /** Cancel a ritual from outside and return its item. */
    public static void fail(UUID uuid, String reason) {
        // Removing first makes repeated calls for the same UUID do nothing.
        Ritual r = ACTIVE.remove(uuid);
        if (r == null) return;
        r.bossBar.removeAllPlayers();
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Without a running server the method returns before any hand-back or altar update.
        if (server == null) return;
        ServerPlayer p = server.getPlayerList().getPlayer(uuid);
        // The held copy is handed back only when the player is online.
        if (p != null) {
            msg(p, reason, ChatFormatting.RED);
            giveBack(p, r);
        }
        deactivateIfUnused(server, r.altar);
    }

    // ----- altar progress FX -----

    private static void setAltarActive(ServerLevel level, BlockPos pos, boolean active) {
        // Does nothing when the block at that position is not an altar block entity.
        if (level.getBlockEntity(pos) instanceof AltarBlockEntity be) be.setRitualActive(active);
    }

    private static void setAltarStatus(ServerLevel level, BlockPos pos, String status) {
        if (level.getBlockEntity(pos) instanceof AltarBlockEntity be) be.setRitualStatus(status);
    }

    /** Turn the altar's ritual FX off once nothing is channelling on it anymore. */
    private static void deactivateIfUnused(MinecraftServer server, GlobalPos altar) {
        // Another ritual on the same altar keeps its effects on.
        for (Ritual other : ACTIVE.values())
            if (other.altar.equals(altar)) return;
        ServerLevel level = server.getLevel(altar.dimension());
        if (level != null && level.isLoaded(altar.pos())
                && level.getBlockEntity(altar.pos()) instanceof AltarBlockEntity be)
            be.setRitualActive(false);
    }

    // ----- helpers -----

    private static void giveBack(ServerPlayer p, Ritual r) {
        // Hands back a copy.
        giveOrDrop(p, r.item.copy());
    }

    private static void giveOrDrop(ServerPlayer p, ItemStack stack) {
        // Drops the stack at the player's feet when the inventory cannot take it, in the form that
        // fires no toss event, so a bound item is not refused and lost.
        if (!p.getInventory().add(stack)) p.drop(stack, false, false);
    }

    /**
     * Read from the config on every call, so a changed value applies on the next tick.
     */
    private static double radius() { return SoulboundConfig.RITUAL_RADIUS.get(); }

    /**
     * These labels head the boss bar, the action-bar text and the altar-top status.
     */
    private static String label(Type type) {
        return switch (type) {
            case BIND -> "Soulbinding";
            case UNBIND -> "Unbinding";
            case REFORGE -> "Re-forging";
        };
    }

    private static ChatFormatting colorOf(Type type) {
        return switch (type) {
            case BIND -> ChatFormatting.LIGHT_PURPLE;
            case UNBIND -> ChatFormatting.AQUA;
            case REFORGE -> ChatFormatting.GOLD;
        };
    }

    private static Component barTitle(Ritual r) {
        return Component.literal(label(r.type) + " — " + fmt(r.secondsLeft));
    }

    /**
     * The divisor is guarded against zero and the result clamped to 0–1; for example, 45 of 60
     * seconds left gives 0.75.
     */
    private static float barFraction(Ritual r) {
        return Math.max(0f, Math.min(1f, r.secondsLeft / (float) Math.max(1, r.totalSeconds)));
    }

    /**
     * Formats seconds as minutes:seconds, so 125 becomes "2:05".
     */
    private static String fmt(long seconds) {
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    private static void msg(ServerPlayer p, String text, ChatFormatting color) {
        p.sendSystemMessage(Component.literal(text).withStyle(color));
    }

    /**
     * The biome's tint takes precedence; the tier colour is used only when there is no biome.
     */
    private static Vector3f altarColour(@Nullable AltarBiome biome, ItemTier tier) {
        return biome != null ? com.eltetro.fx.SoulFx.rgb(AltarBiome.tintOf(biome))
                : com.eltetro.fx.SoulFx.tierColor(tier);
    }

    /** Does the player carry at least `amount` Diamond Blocks? */
    private static boolean hasDiamondBlocks(ServerPlayer p, int amount) {
        // A cost of zero or less is always met.
        if (amount <= 0) return true;
        int have = 0;
        // Counts only the inventory's main items list, so blocks in the armour or offhand slots
        // are not included.
        for (ItemStack s : p.getInventory().items) {
            if (s.is(net.minecraft.world.item.Items.DIAMOND_BLOCK)) have += s.getCount();
        }
        return have >= amount;
    }

    /** Removes `amount` Diamond Blocks from the inventory; false if there are not enough. */
    private static boolean removeDiamondBlocks(ServerPlayer p, int amount) {
        if (amount <= 0) return true;
        // Checked first so that blocks are never partly removed and then refused.
        if (!hasDiamondBlocks(p, amount)) return false;
        int remaining = amount;
        // Takes blocks from stacks in slot order. For a cost of 3 with stacks of 2 and 5, it takes
        // 2 from the first stack and then 1 from the second.
        for (ItemStack s : p.getInventory().items) {
            if (remaining <= 0) break;
            if (s.is(net.minecraft.world.item.Items.DIAMOND_BLOCK)) {
                int take = Math.min(remaining, s.getCount());
                s.shrink(take);
                remaining -= take;
            }
        }
        return true;
    }

    /** One in-flight ritual. Also carries the boss bar shown to its channeller. */
    private static final class Ritual {
        /**
         * Every field except secondsLeft is fixed when the ritual starts.
         */
        final UUID player;
        final ItemStack item; // the real item held off-player during the ritual
        final GlobalPos altar;
        final Type type;
        final ItemTier tier;
        @Nullable final AltarBiome biome;
        final int totalSeconds;
        /**
         * The only mutable field, lowered by one per in-range tick pass.
         */
        int secondsLeft;
        final ServerBossEvent bossBar;

        Ritual(UUID player, ItemStack item, GlobalPos altar, Type type, ItemTier tier, @Nullable AltarBiome biome, int seconds) {
            this.player = player;
            this.item = item;
            this.altar = altar;
            this.type = type;
            this.tier = tier;
            this.biome = biome;
            // A configured duration of zero or less still lasts one in-range second.
            this.totalSeconds = Math.max(1, seconds);
            this.secondsLeft = this.totalSeconds;
            // The bar is created with a placeholder name and colour; startBar sets the real ones
            // before anyone sees it.
            this.bossBar = new ServerBossEvent(Component.literal("Ritual"), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.NOTCHED_10);
        }
    }
}
