// Stand-in for net.minecraft.world.item.ItemStack, which this project cannot fetch.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapLike;
import com.mojang.serialization.RecordBuilder;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * An item, a count and a component map. The map starts as a copy of the item's prototype components;
 * saving writes only what differs from the prototype ("!id" for a removed default), as 1.21 does.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Void) null);
    public static final Codec<ItemStack> CODEC = new Codec<>() {
        @Override public <T> DataResult<T> encode(ItemStack stack, DynamicOps<T> ops, T prefix) {
            if (stack.isEmpty()) return DataResult.error(() -> "Item must not be minecraft:air");
            RecordBuilder<T> b = ops.mapBuilder();
            b.add("id", ops.createString(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString()));
            b.add("count", ops.createInt(stack.getCount()));
            RecordBuilder<T> patch = ops.mapBuilder();
            int n = 0;
            for (Map.Entry<DataComponentType<?>, Object> e : stack.patch().entrySet()) {
                DataComponentType<?> type = e.getKey();
                if (type.isTransient()) continue;
                String id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString();
                if (e.getValue() == null) patch.add("!" + id, ops.emptyMap());
                else patch.add(id, encodeComponent(type, e.getValue(), ops));
                n++;
            }
            if (n > 0) b.add("components", patch.build(ops.empty()));
            return b.build(prefix);
        }

        @Override public <T> DataResult<Pair<ItemStack, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> {
                T idT = map.get("id");
                if (idT == null) return DataResult.error(() -> "No key id in " + input);
                DataResult<String> idS = ops.getStringValue(idT);
                if (idS.isError()) return DataResult.error(() -> "Not a string id: " + idT);
                ResourceLocation id = ResourceLocation.tryParse(idS.result().get());
                Item item = id == null ? null : BuiltInRegistries.ITEM.get(id);
                if (item == null || item == Items.AIR) return DataResult.error(() -> "Unknown item: " + idS.result().get());
                T countT = map.get("count");
                // The game's codec limits count to 1..99 and rejects other values, while this stub
                // accepts any number.
                int count = countT == null ? 1 : ops.getNumberValue(countT, 1).intValue();
                ItemStack stack = new ItemStack(item, count);
                T compT = map.get("components");
                if (compT != null) {
                    DataResult<MapLike<T>> comps = ops.getMap(compT);
                    if (comps.isError()) return DataResult.error(() -> "Not a component map: " + compT);
                    for (Pair<T, T> p : comps.result().get().entries().toList()) {
                        String key = ops.getStringValue(p.getFirst()).result().orElse("");
                        boolean removed = key.startsWith("!");
                        ResourceLocation typeId = ResourceLocation.tryParse(removed ? key.substring(1) : key);
                        DataComponentType<?> type = typeId == null ? null : BuiltInRegistries.DATA_COMPONENT_TYPE.get(typeId);
                        if (type == null || type.isTransient()) return DataResult.error(() -> "No persistent component with type: '" + key + "'");
                        if (removed) { stack.components.remove(type); continue; }
                        DataResult<?> value = type.codecOrThrow().parse(ops, p.getSecond());
                        if (value.isError()) return DataResult.error(() -> "Failed to parse component " + key + ": " + value.error().get().message());
                        stack.components.put(type, value.result().get());
                    }
                }
                return DataResult.success(Pair.of(stack, ops.empty()));
            });
        }
    };

    private int count;
    @Nullable private final Item item;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
        for (DataComponentType<?> type : this.item.components().keySet()) components.put(type, this.item.components().get(type));
    }

    private ItemStack(Void unused) {
        this.item = null;
        this.count = 0;
    }

    @SuppressWarnings("unchecked")
    private static <T, V> DataResult<T> encodeComponent(DataComponentType<V> type, Object value, DynamicOps<T> ops) {
        return type.codecOrThrow().encodeStart(ops, (V) value);
    }

    /** Entries that differ from the item's prototype; a null value marks a removed default. */
    private Map<DataComponentType<?>, Object> patch() {
        Map<DataComponentType<?>, Object> patch = new LinkedHashMap<>();
        DataComponentMap proto = getItem().components();
        components.forEach((type, value) -> { if (!Objects.equals(value, proto.get(type))) patch.put(type, value); });
        for (DataComponentType<?> type : proto.keySet()) if (!components.containsKey(type)) patch.put(type, null);
        return patch;
    }

    public boolean isEmpty() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public boolean is(Item item) { return getItem() == item; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) { this.count = count; }

    public void limitSize(int maxSize) { if (!isEmpty() && getCount() > maxSize) setCount(maxSize); }

    public void grow(int increment) { setCount(getCount() + increment); }

    public void shrink(int decrement) { grow(-decrement); }

    public ItemStack split(int amount) {
        int i = Math.min(amount, getCount());
        ItemStack copy = copyWithCount(i);
        shrink(i);
        return copy;
    }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.components.clear();
        copy.components.putAll(components);
        return copy;
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = copy();
        copy.setCount(count);
        return copy;
    }

    public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }

    /**
     * The game also treats a damaged damageable item as not stackable, and this stub checks only
     * the stack size.
     */
    public boolean isStackable() { return getMaxStackSize() > 1; }

    // ---- data components ----

    public DataComponentMap getComponents() { return isEmpty() ? DataComponentMap.EMPTY : DataComponentMap.of(components); }

    @Nullable @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return isEmpty() ? null : (T) components.get(type); }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T t = get(type);
        return t != null ? t : defaultValue;
    }

    public boolean has(DataComponentType<?> type) { return get(type) != null; }

    @Nullable @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
        if (isEmpty()) return null;
        return value == null ? (T) components.remove(type) : (T) components.put(type, value);
    }

    @Nullable public <T> T remove(DataComponentType<? extends T> type) {
        if (isEmpty()) return null;
        @SuppressWarnings("unchecked") T old = (T) components.remove(type);
        return old;
    }

    // ---- names, tooltip, use ----

    public String getDescriptionId() { return getItem().getDescriptionId(this); }

    public Component getHoverName() {
        Component custom = get(DataComponents.CUSTOM_NAME);
        // The game falls back to the item_name component before the item's own name, and this stub
        // skips that step.
        return custom != null ? custom : getItem().getName(this);
    }

    public Component getStyledHoverName() {
        // The game also makes the name italic when the stack has a custom name, which this stub
        // never does.
        return Component.empty().append(getHoverName()).withStyle(getRarity().color());
    }

    /**
     * The game raises the rarity by one step for enchanted stacks, while this stub returns the
     * stored value unchanged.
     */
    public Rarity getRarity() { return getOrDefault(DataComponents.RARITY, Rarity.COMMON); }

    /** Name line, then the item's own hover text, then the lore lines. */
    public List<Component> getTooltipLines(Item.TooltipContext context, @Nullable Player player, TooltipFlag flag) {
        // The game's tooltip also lists enchantments, attribute modifiers, durability and, for
        // advanced tooltips, the item id, while this stub gives only these three parts.
        List<Component> lines = new ArrayList<>();
        lines.add(getStyledHoverName());
        getItem().appendHoverText(this, context, lines, flag);
        lines.addAll(getOrDefault(DataComponents.LORE, net.minecraft.world.item.component.ItemLore.EMPTY).lines());
        return lines;
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    // ---- comparison ----

    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.is(b.getItem()); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) return false;
        return a.isEmpty() && b.isEmpty() || a.components.equals(b.components);
    }

    // ---- NBT ----

    public Tag save(HolderLookup.Provider registries) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
        // The game encodes through registries.createSerializationContext, while this stub ignores
        // the registries argument and uses plain NbtOps.
        return CODEC.encodeStart(NbtOps.INSTANCE, this).getOrThrow();
    }

    public Tag save(HolderLookup.Provider registries, Tag prefix) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
        return CODEC.encode(this, NbtOps.INSTANCE, prefix).getOrThrow();
    }

    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        // The game parses with a registry-aware context and logs failures through its logger,
        // while this stub ignores registries and prints to standard error.
        return CODEC.parse(NbtOps.INSTANCE, tag).resultOrPartial(err -> System.err.println("Tried to load invalid item: '" + err + "'"));
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY);
    }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
