package com.eltetro.data;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * Per-player soul state: the bound item, the lifetime-bind accounting and the curse state.
 */
public final class PlayerSoulData {

    /** The single item this player is soulbound to. Empty = not bound. */
    public ItemStack boundItem = ItemStack.EMPTY;
    /** Lifetime binds spent (can be rolled back by one). */
    public int bindsUsed = 0;
    /** Lifetime bind cap, rolled once in [MIN,MAX] on first use. -1 = not yet rolled. */
    public int maxBinds = -1;
    /** Soul Anchors consumed. */
    public int soulAnchorsUsed = 0;
    /** Whether the player is cursed. */
    public boolean cursed = false;
    /** Current curse severity (curse level). */
    public int curseLevel = 0;
    /** The curse aspect, stored as {@link com.eltetro.curse.CurseAspect#name()}. */
    public String curseAspect = "NONE";

    /**
     * Treats a null stack the same as an empty one, so a field nulled elsewhere still reads as
     * "not bound" instead of throwing.
     */
    public boolean isBound() {
        return boundItem != null && !boundItem.isEmpty();
    }

    public CompoundTag save(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        // The "item" key is written only when bound, because an empty ItemStack cannot be encoded;
        // load relies on its absence to leave the slot empty.
        if (isBound()) tag.put("item", boundItem.save(provider));
        tag.putInt("bindsUsed", bindsUsed);
        tag.putInt("maxBinds", maxBinds);
        tag.putInt("anchors", soulAnchorsUsed);
        tag.putBoolean("cursed", cursed);
        tag.putInt("curseLevel", curseLevel);
        tag.putString("curseAspect", curseAspect);
        return tag;
    }

    /**
     * Missing keys read back as 0/false through the tag getters, except maxBinds and curseAspect,
     * which get their explicit defaults so older saves keep the "not rolled" and "NONE" meanings.
     */
    public static PlayerSoulData load(CompoundTag tag, HolderLookup.Provider provider) {
        PlayerSoulData d = new PlayerSoulData();
        if (tag.contains("item")) {
            // An item that fails to parse, such as one from a removed mod, becomes EMPTY, which
            // silently unbinds the player.
            d.boundItem = ItemStack.parse(provider, tag.get("item")).orElse(ItemStack.EMPTY);
        }
        d.bindsUsed = tag.getInt("bindsUsed");
        // The key is checked here because getInt would return 0, and a cap of 0 would block
        // binding instead of triggering a roll.
        d.maxBinds = tag.contains("maxBinds") ? tag.getInt("maxBinds") : -1;
        d.soulAnchorsUsed = tag.getInt("anchors");
        d.cursed = tag.getBoolean("cursed");
        d.curseLevel = tag.getInt("curseLevel");
        d.curseAspect = tag.contains("curseAspect") ? tag.getString("curseAspect") : "NONE";
        return d;
    }
}
