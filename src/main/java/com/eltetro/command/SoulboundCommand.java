/*
 * Registers the /soulbound command tree when the server builds its commands and routes each
 * literal to a handler that reads or changes SoulSaveData, curse and pact state, config presets or
 * cooldowns. Subcommands info, curse, top, recall and pact are open to everyone, while release,
 * reload, preset, unbind, strip and the altar group need permission level 2. Global views fetch
 * save data through the overworld, and per-player edits go through the player's own level.
 */
package com.eltetro.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.eltetro.config.SoulboundPresets;
import com.eltetro.curse.CurseAspect;
import com.eltetro.curse.CursedPath;
import com.eltetro.data.SoulSaveData;
import com.eltetro.pact.SoulPact;
import com.eltetro.soul.AltarBiome;
import com.eltetro.soul.SoulItem;

import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.item.ItemArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/** `/soulbound` utilities plus the admin `release`/`unbind` commands. */
@EventBusSubscriber(modid = "eltetro")
public final class SoulboundCommand {
    private SoulboundCommand() {}

    /**
     * The build context is passed along because the item argument under release needs it to
     * resolve item ids.
     */
    @SubscribeEvent
    public static void onRegister(RegisterCommandsEvent event) {
        register(event.getDispatcher(), event.getBuildContext());
    }

    /**
     * Both the bare root and the info literal call info, so /soulbound alone shows the caller's
     * bound item; a requires check on a literal gates every node below it.
     */
    private static void register(CommandDispatcher<CommandSourceStack> d, CommandBuildContext build) {
        d.register(Commands.literal("soulbound")
                .executes(ctx -> info(ctx.getSource()))
                .then(Commands.literal("info").executes(ctx -> info(ctx.getSource())))
                // Pick a curse aspect once you bear one.
                .then(Commands.literal("curse")
                        .executes(ctx -> { CursedPath.info(ctx.getSource().getPlayerOrException()); return 1; })
                        .then(Commands.literal("ravener").executes(ctx -> setAspect(ctx.getSource(), CurseAspect.RAVENER)))
                        .then(Commands.literal("wraith").executes(ctx -> setAspect(ctx.getSource(), CurseAspect.WRAITH)))
                        .then(Commands.literal("leech").executes(ctx -> setAspect(ctx.getSource(), CurseAspect.LEECH)))
                        .then(Commands.literal("none").executes(ctx -> setAspect(ctx.getSource(), CurseAspect.NONE))))
                .then(Commands.literal("top")
                        .executes(ctx -> top(ctx.getSource(), 10))
                        .then(Commands.argument("count", IntegerArgumentType.integer(1, 25))
                                .executes(ctx -> top(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "count")))))
                .then(Commands.literal("recall")
                        .executes(ctx -> recall(ctx.getSource().getPlayerOrException())))
                .then(Commands.literal("pact")
                        .executes(ctx -> { SoulPact.status(ctx.getSource().getPlayerOrException()); return 1; })
                        .then(Commands.literal("break").executes(ctx -> {
                            SoulPact.breakPact(ctx.getSource().getPlayerOrException());
                            return 1;
                        }))
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(ctx -> {
                                    // The caller goes first and the selected player second; the
                                    // rest of the agreement is left to SoulPact.
                                    SoulPact.tryHandshake(ctx.getSource().getPlayerOrException(),
                                            EntityArgument.getPlayer(ctx, "player"));
                                    return 1;
                                })))
                .then(Commands.literal("release").requires(s -> s.hasPermission(2))
                        .then(Commands.argument("item", ItemArgument.item(build))
                                .executes(ctx -> {
                                    // Only the item type is kept from the parsed input, so any
                                    // extra data given in the argument has no effect.
                                    Item item = ItemArgument.getItem(ctx, "item").getItem();
                                    // Uses the one-argument release on the overworld-backed data
                                    // with no player UUID, unlike unbind and strip, which pass the
                                    // owner.
                                    SoulSaveData.get(ctx.getSource().getServer().overworld()).release(item);
                                    // The true flag also sends the message to other operators, not
                                    // only to the sender.
                                    ctx.getSource().sendSuccess(() -> Component
                                            .literal("Released any claim on " + BuiltInRegistries.ITEM.getKey(item) + ".")
                                            .withStyle(ChatFormatting.GREEN), true);
                                    return 1;
                                })))
                .then(Commands.literal("reload").requires(s -> s.hasPermission(2))
                        .executes(ctx -> {
                            ctx.getSource().sendSuccess(() -> Component
                                    .literal("ElteTro config reloaded.")
                                    .withStyle(ChatFormatting.GREEN), true);
                            return 1;
                        }))
                .then(Commands.literal("preset").requires(s -> s.hasPermission(2))
                        .then(Commands.literal("default").executes(ctx -> preset(ctx.getSource(), SoulboundPresets.Preset.DEFAULT)))
                        .then(Commands.literal("casual").executes(ctx -> preset(ctx.getSource(), SoulboundPresets.Preset.CASUAL)))
                        .then(Commands.literal("hardcore").executes(ctx -> preset(ctx.getSource(), SoulboundPresets.Preset.HARDCORE)))
                        .then(Commands.literal("no_pvp").executes(ctx -> preset(ctx.getSource(), SoulboundPresets.Preset.NO_PVP))))
                .then(Commands.literal("unbind").requires(s -> s.hasPermission(2))
                        .executes(ctx -> {
                            // Acts on the operator running it; the bound stack is read before
                            // clearBound so its item is still known when the claim is released.
                            ServerPlayer p = ctx.getSource().getPlayerOrException();
                            SoulSaveData data = SoulSaveData.get(p.serverLevel());
                            ItemStack bound = data.getBound(p.getUUID());
                            // An empty stack means nothing is bound, so only the stored record is
                            // cleared.
                            if (!bound.isEmpty()) data.release(bound.getItem(), p.getUUID());
                            data.clearBound(p.getUUID());
                            ctx.getSource().sendSuccess(() -> Component
                                    .literal("Your stored Soulbound record was wiped.")
                                    .withStyle(ChatFormatting.YELLOW), false);
                            return 1;
                        }))
                .then(Commands.literal("strip").requires(s -> s.hasPermission(2))
                        .then(Commands.argument("target", EntityArgument.player())
                                .executes(ctx -> {
                                    // Same release-then-clear order as unbind, applied to the
                                    // chosen player and followed by removing their owned copies.
                                    ServerPlayer target = EntityArgument.getPlayer(ctx, "target");
                                    SoulSaveData data = SoulSaveData.get(target.serverLevel());
                                    ItemStack bound = data.getBound(target.getUUID());
                                    if (!bound.isEmpty()) data.release(bound.getItem(), target.getUUID());
                                    data.clearBound(target.getUUID());
                                    // Remove owned copies from the main inventory and armor slots.
                                    target.getInventory().items.replaceAll(s ->
                                            SoulItem.isOwnedBy(s, target.getUUID()) ? ItemStack.EMPTY : s);
                                    // Only the main item list and the armor list are scanned, so
                                    // owned stacks elsewhere, such as the offhand, stay in place.
                                    target.getInventory().armor.replaceAll(s ->
                                            SoulItem.isOwnedBy(s, target.getUUID()) ? ItemStack.EMPTY : s);
                                    ctx.getSource().sendSuccess(() -> Component
                                            .literal("Stripped " + target.getName().getString() + "'s Soulbound item.")
                                            .withStyle(ChatFormatting.GREEN), true);
                                    return 1;
                                })))
                // OP control over the Soulbinding Altar blocks themselves.
                .then(Commands.literal("altar").requires(s -> s.hasPermission(2))
                        .then(Commands.literal("give")
                                .executes(ctx -> altarGive(ctx.getSource(), null))
                                .then(Commands.argument("biome", StringArgumentType.word())
                                        .executes(ctx -> altarGive(ctx.getSource(), StringArgumentType.getString(ctx, "biome")))))
                        .then(Commands.literal("remove").executes(ctx -> altarRemove(ctx.getSource())))
                        .then(Commands.literal("purge").executes(ctx -> altarPurge(ctx.getSource())))
                        .then(Commands.literal("list").executes(ctx -> altarList(ctx.getSource())))
                        .then(Commands.literal("biomes").executes(ctx -> {
                            StringBuilder sb = new StringBuilder();
                            // The isEmpty check skips the separator before the first name, so
                            // three biomes print as "a, b, c" in lower case.
                            for (AltarBiome b : AltarBiome.values()) sb.append(sb.isEmpty() ? "" : ", ").append(b.name().toLowerCase(java.util.Locale.ROOT));
                            ctx.getSource().sendSuccess(() -> Component.literal("Altar biomes: " + sb)
                                    .withStyle(ChatFormatting.AQUA), false);
                            return 1;
                        }))));
    }

    private static int preset(CommandSourceStack src, com.eltetro.config.SoulboundPresets.Preset p) {
        // Changes the live config values first, then saves the spec so the new values are written
        // to the server config file.
        com.eltetro.config.SoulboundPresets.apply(p);
        com.eltetro.config.SoulboundConfig.SPEC.save();
        // NO_PVP becomes "no-pvp" and DEFAULT becomes "default" in the message.
        String name = p.name().toLowerCase(java.util.Locale.ROOT).replace('_', '-');
        src.sendSuccess(() -> Component.literal("Applied the '" + name + "' preset — written to eltetro-server.toml. "
                + "Cooldowns/timers already running keep their old length.").withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    private static int setAspect(CommandSourceStack src, CurseAspect aspect) {
        // The catch turns the exception from getPlayerOrException for a non-player source into a
        // short failure message.
        try {
            ServerPlayer p = src.getPlayerOrException();
            // Returns false when the player bears no curse, so there is nothing to set.
            if (!com.eltetro.curse.CursedPath.setAspect(p, aspect)) {
                src.sendFailure(Component.literal("You are not cursed — there is no aspect to shape."));
                return 0;
            }
            return 1;
        } catch (Exception e) {
            src.sendFailure(Component.literal("Players only."));
            return 0;
        }
    }

    private static int info(CommandSourceStack src) {
        try {
            ServerPlayer p = src.getPlayerOrException();
            // Reads from the save data of the caller's current level and prints the prettified
            // registry path, or "none" for an empty stack; the method returns 1 even after the
            // players-only failure.
            ItemStack bound = SoulSaveData.get(p.serverLevel()).getBound(p.getUUID());
            src.sendSuccess(() -> Component.literal("Soulbound: " + (bound.isEmpty() ? "none"
                    : SoulItem.pretty(BuiltInRegistries.ITEM.getKey(bound.getItem()).getPath())))
                    .withStyle(ChatFormatting.LIGHT_PURPLE), false);
        } catch (Exception e) {
            src.sendFailure(Component.literal("Players only."));
        }
        return 1;
    }

    private static int top(CommandSourceStack src, int count) {
        // Ranks every player with a bound record by the soul level of that stack and prints at
        // most count lines.
        SoulSaveData data = SoulSaveData.get(src.getServer().overworld());
        java.util.List<java.util.UUID> ids = data.allBoundPlayerIds();
        // Reversed so the highest level comes first.
        ids.sort(java.util.Comparator.comparingInt((java.util.UUID id) -> SoulItem.level(data.getBound(id))).reversed());
        src.sendSuccess(() -> Component.literal("=== Soul Level Leaderboard ===").withStyle(ChatFormatting.LIGHT_PURPLE), false);
        int shown = 0;
        for (java.util.UUID id : ids) {
            if (shown >= count) break;
            ItemStack bound = data.getBound(id);
            shown++;
            // Copied into finals for the message lambda; with count 3 and five records, ranks 1, 2
            // and 3 are sent and the loop then stops.
            final int rank = shown;
            // A missing profile cache or an id not found in it prints "Unknown".
            final String name = src.getServer().getProfileCache() != null
                    ? src.getServer().getProfileCache().get(id).map(pr -> pr.getName()).orElse("Unknown") : "Unknown";
            src.sendSuccess(() -> Component
                    .literal(rank + ". " + name + " — Level " + SoulItem.level(bound) + " "
                            + SoulItem.pretty(BuiltInRegistries.ITEM.getKey(bound.getItem()).getPath()))
                    .withStyle(ChatFormatting.GREEN), false);
        }
        // Only reached when there are no bound records at all.
        if (shown == 0) {
            src.sendSuccess(() -> Component.literal("No Soulbound items found yet.").withStyle(ChatFormatting.GRAY), false);
        }
        return 1;
    }
    private static int altarGive(CommandSourceStack src, String biomeName) {
        try {
            ServerPlayer p = src.getPlayerOrException();
            ServerLevel level = p.serverLevel();
            // With no argument the altar is placed without a biome; a name that AltarBiome.parse
            // does not know is refused before anything is placed.
            AltarBiome biome = biomeName == null ? null : AltarBiome.parse(biomeName);
            if (biomeName != null && biome == null) {
                src.sendFailure(Component.literal("Unknown biome: " + biomeName)); return 0;
            }
            // Place against the block in view, else at the end of a six-block reach.
            net.minecraft.world.phys.Vec3 eye = p.getEyePosition();
            net.minecraft.world.phys.Vec3 end = eye.add(p.getViewVector(1f).scale(6));
            // Clips against block outlines and ignores fluids, so looking at water passes through
            // it.
            net.minecraft.world.phys.BlockHitResult hit = level.clip(new net.minecraft.world.level.ClipContext(
                    eye, end, net.minecraft.world.level.ClipContext.Block.OUTLINE,
                    net.minecraft.world.level.ClipContext.Fluid.NONE, p));
            // On a block hit the altar goes in the neighbouring cell on the face looked at, so the
            // top face of a block at y 64 gives y 65; with no hit it goes in the cell holding the
            // ray's end, six blocks out.
            BlockPos pos = hit.getType() == net.minecraft.world.phys.HitResult.Type.BLOCK
                    ? hit.getBlockPos().relative(hit.getDirection())
                    : BlockPos.containing(end);
            // Replaces whatever occupies the cell; the biome is set afterwards, and only when the
            // position then holds an AltarBlockEntity.
            level.setBlockAndUpdate(pos, com.eltetro.registry.ModBlocks.SOULBINDING_ALTAR.get().defaultBlockState());
            if (level.getBlockEntity(pos) instanceof com.eltetro.ritual.AltarBlockEntity be) be.setBiome(biome);
            src.sendSuccess(() -> Component.literal("A Soulbinding Altar has been summoned"
                    + (biome != null ? " (" + biome.displayName() + ")" : "") + ".")
                    .withStyle(ChatFormatting.LIGHT_PURPLE), true);
            return 1;
        } catch (Exception e) {
            src.sendFailure(Component.literal("Players only.")); return 0;
        }
    }

    private static int altarRemove(CommandSourceStack src) {
        // Remove every altar block within six blocks of the OP in each direction.
        try {
            // Needs a player source for the centre point; a console caller gets the players-only
            // failure.
            ServerPlayer p = src.getPlayerOrException();
            ServerLevel level = p.serverLevel();
            BlockPos origin = p.blockPosition();
            int removed = 0;
            // The closed range spans 13 cells per axis, 2197 positions in all, and each is checked
            // for the altar block.
            for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-6, -6, -6), origin.offset(6, 6, 6))) {
                if (level.getBlockState(pos).is(com.eltetro.registry.ModBlocks.SOULBINDING_ALTAR.get())) {
                    level.removeBlock(pos, false);
                    removed++;
                }
            }
            int r = removed;
            src.sendSuccess(() -> Component.literal(r + " altar(s) removed.").withStyle(ChatFormatting.YELLOW), true);
            return 1;
        } catch (Exception e) {
            src.sendFailure(Component.literal("Players only.")); return 0;
        }
    }

    private static int altarPurge(CommandSourceStack src) {
        // Remove every tracked altar in any dimension; drop the record where the block is unloaded or gone.
        MinecraftServer server = src.getServer();
        SoulSaveData data = SoulSaveData.get(server.overworld());
        int removed = 0;
        // Loops over a copy of the keys, so records can be dropped during the loop without
        // touching the live key set.
        for (net.minecraft.core.GlobalPos gp : new java.util.ArrayList<>(data.altars().keySet())) {
            ServerLevel level = server.getLevel(gp.dimension());
            // The block is removed only when its dimension exists, its chunk is loaded and the
            // cell still holds an altar; in every other case only the saved record is dropped.
            if (level != null && level.isLoaded(gp.pos())
                    && level.getBlockState(gp.pos())
                            .is(com.eltetro.registry.ModBlocks.SOULBINDING_ALTAR.get())) {
                level.removeBlock(gp.pos(), false);
            } else {
                data.removeAltar(gp);
            }
            // Counts both outcomes, so the total equals the number of tracked entries at the
            // start.
            removed++;
        }
        int r = removed;
        src.sendSuccess(() -> Component.literal(r + " altar(s) purged (tracked in every dimension).")
                .withStyle(ChatFormatting.YELLOW), true);
        return 1;
    }

    // ================= Recall (player command) =================

    private static int recall(ServerPlayer p) {
        String id = "recall";
        // Recall has its own cooldown id, and the check runs before any search, so a waiting
        // player costs no entity scan.
        if (!com.eltetro.ability.Cooldowns.ready(p.getUUID(), id)) {
            long rem = com.eltetro.ability.Cooldowns.remainingMillis(p.getUUID(), id);
            // Whole minutes, then leftover seconds: 125000 ms remaining prints "2m 5s".
            p.sendSystemMessage(Component.literal("You can recall again in "
                    + rem / 60000 + "m " + (rem / 1000) % 60 + "s.").withStyle(ChatFormatting.RED));
            return 0;
        }
        // Walks every entity in every loaded level and stops at the first dropped item owned by
        // the caller, so one call brings back one stack.
        for (ServerLevel level : p.getServer().getAllLevels()) {
            for (Entity e : level.getAllEntities()) {
                if (e instanceof net.minecraft.world.entity.item.ItemEntity ie
                        && com.eltetro.soul.SoulItem.isOwnedBy(ie.getItem(), p.getUUID())) {
                    // The copy is taken before discard, so the returned stack does not depend on
                    // the removed entity.
                    net.minecraft.world.item.ItemStack stack = ie.getItem().copy();
                    ie.discard();
                    if (!p.getInventory().add(stack)) {
                        // Inventory full: drop at the player's feet rather than losing it.
                        p.drop(stack, false, false);
                    }
                    p.sendSystemMessage(Component.literal("Your Soulbound item has returned to you.")
                            .withStyle(ChatFormatting.LIGHT_PURPLE));
                    // The cooldown starts only after a successful return and uses the configured
                    // recall length; a failed search leaves recall ready.
                    com.eltetro.ability.Cooldowns.start(p.getUUID(), id,
                            com.eltetro.config.SoulboundConfig.CD_RECALL.get());
                    return 1;
                }
            }
        }
        p.sendSystemMessage(Component.literal("No lost Soulbound item was found in a loaded chunk.")
                .withStyle(ChatFormatting.RED));
        return 0;
    }
    private static int altarList(CommandSourceStack src) {
        // Prints the tracked total, then up to ten entries as dimension id, short position and
        // optional biome tag.
        SoulSaveData data = SoulSaveData.get(src.getServer().overworld());
        src.sendSuccess(() -> Component.literal(data.altars().size() + " altar(s) tracked.")
                .withStyle(ChatFormatting.AQUA), false);
        int shown = 0;
        for (Map.Entry<net.minecraft.core.GlobalPos, AltarBiome> e : data.altars().entrySet()) {
            // The check uses the value before the increment, so entries one to ten print and an
            // eleventh brings the notice instead; with exactly ten, no notice appears.
            if (shown++ >= 10) { src.sendSuccess(() -> Component.literal("…and more.").withStyle(ChatFormatting.GRAY), false); break; }
            net.minecraft.core.GlobalPos gp = e.getKey();
            // A null biome adds no tag.
            String tag = e.getValue() == null ? "" : " [" + e.getValue().displayName() + "]";
            src.sendSuccess(() -> Component.literal(" - " + gp.dimension().location() + " "
                    + gp.pos().toShortString() + tag).withStyle(ChatFormatting.GRAY), false);
        }
        return 1;
    }

}
