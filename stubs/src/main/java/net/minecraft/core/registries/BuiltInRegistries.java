// Stand-in for net.minecraft.core.registries.BuiltInRegistries, which this project cannot fetch.
package net.minecraft.core.registries;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** The game's static registries. REGISTRY iterates them in the order the registration events fire. */
public class BuiltInRegistries {
    private static final MappedRegistry<Registry<?>> WRITABLE_REGISTRY =
            new MappedRegistry<>(ResourceKey.createRegistryKey(Registries.ROOT_REGISTRY_NAME));
    public static final Registry<? extends Registry<?>> REGISTRY = WRITABLE_REGISTRY;

    public static final Registry<Block> BLOCK = register(Registries.BLOCK);
    public static final Registry<Item> ITEM = register(Registries.ITEM);
    public static final Registry<SoundEvent> SOUND_EVENT = register(Registries.SOUND_EVENT);
    public static final Registry<MobEffect> MOB_EFFECT = register(Registries.MOB_EFFECT);
    public static final Registry<EntityType<?>> ENTITY_TYPE = register(Registries.ENTITY_TYPE);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = register(Registries.BLOCK_ENTITY_TYPE);
    public static final Registry<MenuType<?>> MENU = register(Registries.MENU);
    public static final Registry<Attribute> ATTRIBUTE = register(Registries.ATTRIBUTE);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = register(Registries.DATA_COMPONENT_TYPE);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = register(Registries.CREATIVE_MODE_TAB);
    public static final Registry<CriterionTrigger<?>> TRIGGER_TYPES = register(Registries.TRIGGER_TYPE);

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> Registry<T> register(ResourceKey<? extends Registry<T>> key) {
        MappedRegistry<T> registry = new MappedRegistry<>(key);
        WRITABLE_REGISTRY.register((ResourceKey) key, registry);
        return registry;
    }
}
