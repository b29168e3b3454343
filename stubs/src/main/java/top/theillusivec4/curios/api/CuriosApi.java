// Stand-in for top.theillusivec4.curios.api.CuriosApi, which this project cannot fetch.
package top.theillusivec4.curios.api;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.function.Predicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.JsonTrees;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
    private static final String DATA_KEY = "curios:inventory";
    private static final Map<Item, ICurioItem> CURIO_ITEMS = new HashMap<>();
    private static final ICurioItem DEFAULT_CURIO = new ICurioItem() { };
    private static final Map<LivingEntity, Handler> HANDLERS = new WeakHashMap<>();
    /** The slot types a player has (identifier -> size), from the slot data on the class path. */
    private static final Map<String, Integer> SLOTS = loadSlots();
    static {   // the worn stacks are saved as they are whenever their wearer is saved
        Entity.SAVE_HOOKS.add(e -> {
            Handler h;
            synchronized (CuriosApi.class) { h = HANDLERS.get(e); }
            if (h != null) h.flush();
        });
    }

    private CuriosApi() { }

    public static void registerCurio(Item item, ICurioItem curio) { CURIO_ITEMS.put(item, curio); }

    public static Optional<ICurioItem> getCurio(ItemStack stack) { return Optional.ofNullable(CURIO_ITEMS.get(stack.getItem())); }

    /** The entity's curios inventory (read from its saved data the first time; written back when the entity is saved). */
    public static synchronized Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        // This is always present here, and every living entity gets the slots listed for "player".
        // Curios gives an empty result for entities without a curios inventory.
        return Optional.of(HANDLERS.computeIfAbsent(entity, Handler::new));
    }

    // ---- stand-in hooks for the host

    /**
     * Equips {@code stack} (the host's {@code curio ITEM} verb): into {@code slot}, or when null into the first free slot
     * whose item tag data/curios/tags/item/SLOT.json lists the item (the first free slot of any type if no such tag file
     * exists). The item's ICurioItem.canEquip must agree. Returns the slot identifier used, or null when it does not fit.
     */
    @Nullable public static synchronized String hostEquip(LivingEntity entity, ItemStack stack, @Nullable String slot) {
        Handler h = HANDLERS.computeIfAbsent(entity, Handler::new);
        ICurioItem curio = CURIO_ITEMS.getOrDefault(stack.getItem(), DEFAULT_CURIO);
        List<String> candidates = new ArrayList<>();
        if (slot != null) candidates.add(slot);
        else {
            for (String s : SLOTS.keySet()) if (tagged(s, stack.getItem())) candidates.add(s);
            if (candidates.isEmpty() && !anyTagFile()) candidates.addAll(SLOTS.keySet());
        }
        for (String s : candidates) {
            List<ItemStack> stacks = h.curios.get(s);
            if (stacks == null) continue;
            for (int i = 0; i < stacks.size(); i++) {
                if (stacks.get(i).isEmpty() && curio.canEquip(new SlotContext(s, entity, i), stack)) {
                    h.setEquippedCurio(s, i, stack);
                    return s;
                }
            }
        }
        return null;
    }

    /** Calls curioTick on every worn curio of the entity (Curios does this each entity tick). */
    public static void hostTick(LivingEntity entity) {
        getCuriosInventory(entity).ifPresent(h -> {
            for (SlotResult r : h.findCurios(s -> !s.isEmpty()))
                CURIO_ITEMS.getOrDefault(r.stack().getItem(), DEFAULT_CURIO).curioTick(r.slotContext(), r.stack());
        });
    }

    /**
     * Reads data/NAMESPACE/curios/entities/*.json (the slots each entity type gets) and data/NAMESPACE/curios/slots/ID.json
     * (each slot's size, 1 when not given) from every data folder on the class path, as Curios loads them with the data packs.
     */
    private static Map<String, Integer> loadSlots() {
        Map<String, Integer> sizes = new HashMap<>(), slots = new LinkedHashMap<>();
        List<String> forPlayer = new ArrayList<>();
        try {
            for (Map.Entry<Path, Object> e : JsonTrees.readData().entrySet()) {
                Path rel = e.getKey();
                if (rel.getNameCount() != 4 || !rel.getName(1).toString().equals("curios")) continue;
                Map<?, ?> json = (Map<?, ?>) e.getValue();
                String kind = rel.getName(2).toString(), name = rel.getName(3).toString().replace(".json", "");
                if (kind.equals("slots")) sizes.put(name, json.get("size") instanceof Number n ? n.intValue() : 1);
                else if (kind.equals("entities") && ((List<?>) json.get("entities")).contains("player"))
                    for (Object s : (List<?>) json.get("slots")) forPlayer.add((String) s);
            }
        } catch (IOException | URISyntaxException | RuntimeException e) {
            throw new IllegalStateException("Couldn't load the curios slots: " + e, e);
        }
        for (String s : forPlayer) if (sizes.containsKey(s)) slots.put(s, sizes.get(s));
        return slots;
    }

    private static boolean tagged(String slot, Item item) {
        String json = tagFile(slot);
        // This is a plain text search of one file on the class path. Unlike Minecraft's tag
        // loading, "#" tag references and tags from world data packs are not followed.
        return json != null && json.contains("\"" + BuiltInRegistries.ITEM.getKey(item) + "\"");
    }

    private static boolean anyTagFile() {
        for (String s : SLOTS.keySet()) if (tagFile(s) != null) return true;
        return false;
    }

    @Nullable private static String tagFile(String slot) {
        try (InputStream in = CuriosApi.class.getResourceAsStream("/data/curios/tags/item/" + slot + ".json")) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    private static final class Handler implements ICuriosItemHandler {
        private final LivingEntity wearer;
        final Map<String, List<ItemStack>> curios = new LinkedHashMap<>();

        Handler(LivingEntity wearer) {
            this.wearer = wearer;
            CompoundTag saved = wearer.getPersistentData().getCompound(DATA_KEY);
            for (Map.Entry<String, Integer> e : SLOTS.entrySet()) {
                List<ItemStack> stacks = new ArrayList<>(Collections.nCopies(e.getValue(), ItemStack.EMPTY));
                ListTag list = saved.getList(e.getKey(), Tag.TAG_COMPOUND);
                for (int i = 0; i < list.size(); i++) {
                    CompoundTag t = list.getCompound(i);
                    int idx = t.getInt("Slot");
                    if (idx >= 0 && idx < stacks.size())
                        stacks.set(idx, ItemStack.parseOptional(wearer.registryAccess(), t.getCompound("Stack")));
                }
                curios.put(e.getKey(), stacks);
            }
        }

        /** Saves the current stacks (including changes made to them in place) into the wearer's NeoForge data. */
        void flush() {
            CompoundTag out = new CompoundTag();
            curios.forEach((id, stacks) -> {
                ListTag list = new ListTag();
                for (int i = 0; i < stacks.size(); i++) {
                    if (stacks.get(i).isEmpty()) continue;
                    CompoundTag t = new CompoundTag();
                    t.putInt("Slot", i);
                    t.put("Stack", stacks.get(i).save(wearer.registryAccess()));
                    list.add(t);
                }
                out.put(id, list);
            });
            wearer.getPersistentData().put(DATA_KEY, out);
        }

        @Override public List<SlotResult> findCurios(Predicate<ItemStack> filter) {
            List<SlotResult> out = new ArrayList<>();
            curios.forEach((id, stacks) -> {
                for (int i = 0; i < stacks.size(); i++) {
                    ItemStack s = stacks.get(i);
                    if (!s.isEmpty() && filter.test(s)) out.add(new SlotResult(new SlotContext(id, wearer, i), s));
                }
            });
            return out;
        }

        @Override public void setEquippedCurio(String identifier, int index, ItemStack stack) {
            List<ItemStack> stacks = curios.get(identifier);
            if (stacks == null || index < 0 || index >= stacks.size()) throw new IllegalArgumentException("No curio slot " + identifier + "#" + index);
            stacks.set(index, stack);
        }
    }
}
