// Stand-in for net.minecraft.server.PlayerAdvancements, which this project cannot fetch.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/**
 * A player's granted advancement criteria. An advancement is done once all its criteria are granted (the
 * vanilla default requirements); completing one with a chat-announcing display broadcasts the vanilla line.
 */
public class PlayerAdvancements {
    private final ServerPlayer player;
    private final Map<ResourceLocation, Set<String>> granted = new LinkedHashMap<>();

    public PlayerAdvancements(ServerPlayer player) { this.player = player; }

    public boolean award(AdvancementHolder holder, String criterion) {
        if (!holder.value().criteria().containsKey(criterion)) return false;
        boolean wasDone = isDone(holder);
        if (!granted.computeIfAbsent(holder.id(), k -> new LinkedHashSet<>()).add(criterion)) return false;
        // Completion grants no rewards and skips the announceAdvancements game rule check that
        // vanilla makes.
        if (!wasDone && isDone(holder)) {
            holder.value().display().ifPresent(display -> {
                if (!display.shouldAnnounceChat()) return;
                String verb = switch (display.getType()) {
                    case GOAL -> " has reached the goal ";
                    case CHALLENGE -> " has completed the challenge ";
                    default -> " has made the advancement ";
                };
                // A literal English line; vanilla sends a translatable chat.type.advancement
                // message with the player's display name.
                Component msg = Component.literal(player.getGameProfile().getName() + verb + "[" + display.getTitle().getString() + "]");
                MinecraftServer server = player.getServer();
                if (server != null) server.getPlayerList().broadcastSystemMessage(msg, false);
            });
        }
        return true;
    }

    public boolean isDone(AdvancementHolder holder) {
        Set<String> set = granted.get(holder.id());
        return set != null && holder.value().requirements().test(set::contains);
    }

    /**
     * Vanilla saves progress as JSON with grant times; here only criterion names go into NBT.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        granted.forEach((id, crits) -> {
            ListTag list = new ListTag();
            for (String c : crits) list.add(StringTag.valueOf(c));
            tag.put(id.toString(), list);
        });
        return tag;
    }

    public void load(CompoundTag tag) {
        granted.clear();
        for (String key : tag.getAllKeys()) {
            ListTag list = tag.getList(key, Tag.TAG_STRING);
            Set<String> set = new LinkedHashSet<>();
            for (int i = 0; i < list.size(); i++) set.add(list.getString(i));
            granted.put(ResourceLocation.parse(key), set);
        }
    }
}
