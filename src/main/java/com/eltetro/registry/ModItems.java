/*
 * Registers the mod's twelve items, one block item for the altar and eleven custom item classes,
 * each built lazily in a supplier with default properties except the altar's rarity.
 */
package com.eltetro.registry;

import com.eltetro.item.CleansingChaliceItem;
import com.eltetro.item.FateCoinItem;
import com.eltetro.item.PactArmbandItem;
import com.eltetro.item.SoulAnchorItem;
import com.eltetro.item.SoulEmberItem;
import com.eltetro.item.SoulShardItem;
import com.eltetro.item.SoulTrinketItem;
import com.eltetro.item.StrainPoulticeItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    private ModItems() {}

    /**
     * Each name passed to register becomes the item's registry path in the eltetro namespace; item
     * models and translation keys are looked up by these paths, so renaming one breaks the
     * matching assets.
     */
    public static final DeferredRegister<Item> REGISTER =
            DeferredRegister.create(Registries.ITEM, "eltetro");

    /**
     * The block holder is resolved inside the supplier, relying on blocks being registered before
     * items; Epic rarity changes only the name's display color.
     */
    public static final DeferredHolder<Item, Item> SOULBINDING_ALTAR =
            REGISTER.register("soulbinding_altar", () -> new BlockItem(
                    ModBlocks.SOULBINDING_ALTAR.get(),
                    new Item.Properties().rarity(Rarity.EPIC)));

    /**
     * Holders are typed as plain Item, so code needing a subclass method must cast the result of
     * get().
     */
    public static final DeferredHolder<Item, Item> SOUL_ANCHOR =
            REGISTER.register("soul_anchor", () -> new SoulAnchorItem(new Item.Properties()));

    public static final DeferredHolder<Item, Item> CLEANSING_CHALICE =
            REGISTER.register("cleansing_chalice", () -> new CleansingChaliceItem(new Item.Properties()));

    public static final DeferredHolder<Item, Item> SOUL_EMBER =
            REGISTER.register("soul_ember", () -> new SoulEmberItem(new Item.Properties()));

    public static final DeferredHolder<Item, Item> SOUL_SHARD =
            REGISTER.register("soul_shard", () -> new SoulShardItem(new Item.Properties()));

    public static final DeferredHolder<Item, Item> STRAIN_POULTICE =
            REGISTER.register("strain_poultice", () -> new StrainPoulticeItem(new Item.Properties()));

    public static final DeferredHolder<Item, Item> FATE_COIN =
            REGISTER.register("fate_coin", () -> new FateCoinItem(new Item.Properties()));

    public static final DeferredHolder<Item, Item> PACT_ARMBAND =
            REGISTER.register("pact_armband", () -> new PactArmbandItem(new Item.Properties()));

    /**
     * The four trinkets share SoulTrinketItem and differ here only in the Kind passed to its
     * constructor.
     */
    public static final DeferredHolder<Item, Item> WHETSTONE_CHARM =
            REGISTER.register("whetstone_charm",
                    () -> new SoulTrinketItem(SoulTrinketItem.Kind.WHETSTONE, new Item.Properties()));

    public static final DeferredHolder<Item, Item> WARDEN_BULWARK =
            REGISTER.register("warden_bulwark",
                    () -> new SoulTrinketItem(SoulTrinketItem.Kind.BULWARK, new Item.Properties()));

    public static final DeferredHolder<Item, Item> SEEKERS_PRISM =
            REGISTER.register("seekers_prism",
                    () -> new SoulTrinketItem(SoulTrinketItem.Kind.PRISM, new Item.Properties()));

    public static final DeferredHolder<Item, Item> SOULFORGE_LOCKET =
            REGISTER.register("soulforge_locket",
                    () -> new SoulTrinketItem(SoulTrinketItem.Kind.LOCKET, new Item.Properties()));
}
