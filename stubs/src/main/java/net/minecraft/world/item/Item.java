// Stand-in for net.minecraft.world.item.Item, which this project cannot fetch.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new java.util.HashMap<>();
    public static final int DEFAULT_MAX_STACK_SIZE = 64;
    private final DataComponentMap components;
    @Nullable private String descriptionId;

    public Item(Properties properties) {
        this.components = properties.buildComponents();
    }

    /** The prototype components every new stack of this item starts with. */
    public DataComponentMap components() { return components; }

    /**
     * The game's Item.use also starts eating when the stack has a food component, while this stub
     * always passes.
     */
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) { }

    /**
     * The game's isFoil gives enchanted stacks the glint, while this stub never does.
     */
    public boolean isFoil(ItemStack stack) { return false; }

    public String getDescriptionId() {
        if (descriptionId == null) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
            descriptionId = id == null ? "item.unregistered_sadface" : "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
        }
        return descriptionId;
    }

    public String getDescriptionId(ItemStack stack) { return getDescriptionId(); }

    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId(stack)); }

    @Override public Item asItem() { return this; }

    public static Item byBlock(Block block) { return BY_BLOCK.getOrDefault(block, Items.AIR); }

    @Override public String toString() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return id == null ? getClass().getSimpleName() : id.toString();
    }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

        /**
         * The game's defaults also include empty enchantments, a zero repair cost and default
         * attribute modifiers, while this stub sets only these three.
         */
        public Properties() {
            components.put(DataComponents.MAX_STACK_SIZE, DEFAULT_MAX_STACK_SIZE);
            components.put(DataComponents.LORE, ItemLore.EMPTY);
            components.put(DataComponents.RARITY, Rarity.COMMON);
        }

        public Properties stacksTo(int maxStackSize) { return component(DataComponents.MAX_STACK_SIZE, maxStackSize); }

        public Properties rarity(Rarity rarity) { return component(DataComponents.RARITY, rarity); }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        DataComponentMap buildComponents() { return DataComponentMap.of(new LinkedHashMap<>(components)); }
    }

    public interface TooltipContext {
        @Nullable HolderLookup.Provider registries();

        static TooltipContext of(@Nullable Level level) { return () -> level == null ? null : level.registryAccess(); }
    }
}
