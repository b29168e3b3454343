package com.eltetro.compat.curios;

import com.eltetro.registry.ModItems;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/**
 * Optional Curios API bridge. Every entry point checks
 * {@link #loaded()} first; the Api inner class is only touched behind
 * that check, so its references to curios classes are safe.
 *
 * <p>The Curios-only items (the Ally Pact Armband and the four
 * Soul-Charm trinkets) are registered as curios through the Api class.
 */
@EventBusSubscriber(modid = "eltetro")
public final class CuriosCompat {

    public static final String SLOT_ARM = "arm";
    public static final String SLOT_CHARM = "soul_charm";

    private static Boolean loaded;

    private CuriosCompat() {
    }

    public static boolean loaded() {
        // Cached after the first query; the boxed Boolean stays null until then, so the mod list
        // is only consulted once.
        if (loaded == null) loaded = ModList.get().isLoaded("curios");
        return loaded;
    }

    /** Is {@code item} equipped in any Curios slot? False without Curios. */
    public static boolean isWorn(LivingEntity entity, Item item) {
        // Short-circuit keeps Api, and with it every Curios class, from loading when Curios is
        // absent.
        return loaded() && Api.isWorn(entity, item);
    }

    /** First worn stack of {@code item} across Curios slots, or EMPTY. */
    public static ItemStack wornStack(LivingEntity entity, Item item) {
        // Same guard as isWorn; callers get ItemStack.EMPTY rather than null without Curios.
        return loaded() ? Api.wornStack(entity, item) : ItemStack.EMPTY;
    }

    // -- Registration of the optional Curios-only items ----------------------

    @SubscribeEvent
    static void onCommonSetup(FMLCommonSetupEvent event) {
        // Without Curios the Api class must never be loaded, so registration is skipped entirely.
        if (!loaded()) return;
        // Each item is registered with the same stock default ICurioItem.
        event.enqueueWork(() -> Api.registerCurios(List.of(
                ModItems.PACT_ARMBAND.get(),
                ModItems.WHETSTONE_CHARM.get(),
                ModItems.WARDEN_BULWARK.get(),
                ModItems.SEEKERS_PRISM.get(),
                ModItems.SOULFORGE_LOCKET.get())));
    }

    /** Quarantined Curios imports — only ever touched behind {@link #loaded()}. */
    private static final class Api {

        /**
         * An empty anonymous ICurioItem relies only on the interface's default methods; one
         * instance is shared by all five items.
         */
        private static final ICurioItem DEFAULT_CURIO = new ICurioItem() {
        };

        static boolean isWorn(LivingEntity entity, Item item) {
            // An entity with no Curios inventory counts as not wearing the item.
            return CuriosApi.getCuriosInventory(entity)
                    .map(h -> h.isEquipped(item))
                    .orElse(false);
        }

        static ItemStack wornStack(LivingEntity entity, Item item) {
            // Only the first matching slot is returned; a second worn copy is ignored.
            return CuriosApi.getCuriosInventory(entity)
                    .flatMap(h -> h.findFirstCurio(item))
                    .map(SlotResult::stack)
                    .orElse(ItemStack.EMPTY);
        }

        /**
         * Runs inside enqueueWork, so registration happens on the main thread after parallel
         * setup.
         */
        static void registerCurios(List<Item> items) {
            for (Item item : items) {
                CuriosApi.registerCurio(item, DEFAULT_CURIO);
            }
        }
    }
}
